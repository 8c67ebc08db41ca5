/*
 * Gson fills avatarUrl from the JSON key url; with no setter, only parsing sets it.
 */
package com.zalnevan.uc.objects;

import com.google.gson.annotations.SerializedName;

/** Answer of /api/avatar: the address of the uploaded avatar. */
public class JBUserAvatarResult {
    @SerializedName("url")
    private String avatarUrl;

    public String getAvatarUrl() { return avatarUrl; }
}
