/*
 * Plain mutable bean with no checks. The permission names, title and description are stored as
 * given, including null, and the list is kept by reference.
 */
package com.zalnevan.permission;

import java.util.List;

/**
 * 一组权限及其申请说明：权限名、标题（如“存储”）和用途描述，申请前向用户展示。
 */
public class JBPermissionTips {

    /**
     * JBPermissionShowTips reads only the title and description, not these names.
     */
    private List<String> permissions;
    private String title;
    private String description;

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
