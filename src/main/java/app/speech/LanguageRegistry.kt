/*
 * Holds a fixed in-memory catalogue of recording languages. Each entry is a RecordLanguageData
 * with a native name, a Chinese name, a code in city, values in tr and tika, and an icon resource.
 * AUTO_DETECT is kept apart from LANGUAGES: lookups by code and getLanguageList leave it out,
 * while getAllLanguages puts it first. getChinese and getEnglish depend on list order, reading
 * positions 0 and 1. Every accessor hands out the same shared instances, so a change to a property
 * on one of them is seen by all callers.
 */
package app.speech

import com.selbera.recording.R
import com.selbera.recording.module.basetool.objects.RecordLanguageData

/**
 * 录音支持的语言列表
 */
object LanguageRegistry {

    /**
     * No tr or tika is set here, so they keep whatever RecordLanguageData starts with. Its code
     * "auto" is never matched by findByCode, which searches LANGUAGES only.
     */
    private val AUTO_DETECT = RecordLanguageData().apply {
        localName = "自动检测"
        chineseName = "自动检测"
        city = "auto"
        avatarResId = R.mipmap.swrd_language_auto
    }

    /**
     * Position matters: index 0 has to stay Chinese and index 1 English for getChinese and
     * getEnglish. The city codes are the keys findByCode compares, and since find stops at the
     * first match, a duplicate code would hide any later entry with it. Many entries leave tika
     * empty.
     */
    private val LANGUAGES = arrayListOf<RecordLanguageData>(
        RecordLanguageData().apply {
            localName = "中文"
            chineseName = "中文"
            city = "zh"
            tr = "YOUR_APP_KEY_ZH"
            tika = "xiaoyun"
            avatarResId = R.mipmap.swrd_language_chinese
        },
        RecordLanguageData().apply {
            localName = "English"
            chineseName = "英语" // English
            city = "en"
            tr = "YOUR_APP_KEY_EN"
            tika = "lydia"
            avatarResId = R.mipmap.swrd_language_english
        },
        RecordLanguageData().apply {
            localName = "日本語"
            chineseName = "日语"
            city = "jp"
            tr = "YOUR_APP_KEY_JP"
            tika = "tomoka"
            avatarResId = R.mipmap.swrd_language_japanese
        },
        RecordLanguageData().apply {
            localName = "한국어"
            chineseName = "韩语"
            city = "kor"
            tr = "YOUR_APP_KEY_KOR"
            tika = ""
            avatarResId = R.mipmap.swrd_language_korean
        }, RecordLanguageData().apply {
            localName = "Français"
            chineseName = "法语" //French
            city = "fra"
            tr = "YOUR_APP_KEY_FRA"
            tika = ""
            avatarResId = R.mipmap.swrd_language_french
        }, RecordLanguageData().apply {
            localName = "Deutsch"
            chineseName = "德语" //German
            city = "de"
            tr = "YOUR_APP_KEY_DE"
            tika = ""
            avatarResId = R.mipmap.swrd_language_german
        },
        RecordLanguageData().apply {
            localName = "Português"
            chineseName = "葡萄牙语" //"Portuguese",
            city = "pt"
            tr = "YOUR_APP_KEY_PT"
            tika = ""
            avatarResId = R.mipmap.swrd_language_portuguese
        },
        RecordLanguageData().apply {
            localName = "Italiano"
            chineseName = "意大利语" //，"Italian",
            city = "it"
            tr = "YOUR_APP_KEY_IT"
            tika = ""
            avatarResId = R.mipmap.swrd_language_italian
        },
        RecordLanguageData().apply {
            localName = "Español"
            chineseName = "西班牙语" //"Spanish",
            city = "spa"
            tr = "YOUR_APP_KEY_SPA"
            tika = ""
            avatarResId = R.mipmap.swrd_language_spanish
        },
        RecordLanguageData().apply {
            localName = "русский"
            chineseName = "俄语" //"Russian",
            city = "ru"
            tr = "YOUR_APP_KEY_RU"
            tika = ""
            avatarResId = R.mipmap.swrd_language_ussian
        },
        RecordLanguageData().apply {
            localName = "ภาษาไทย"
            chineseName = "泰语" //  "Thai",
            city = "th"
            tr = "YOUR_APP_KEY_TH"
            tika = ""
            avatarResId = R.mipmap.swrd_language_thai
        },
        RecordLanguageData().apply {
            // Cantonese uses the same icon resource as the Chinese entry.
            localName = "粤语"
            chineseName = "粤语" // "Cantonese"
            city = "yue"
            tr = "YOUR_APP_KEY_YUE"
            tika = ""
            avatarResId = R.mipmap.swrd_language_chinese
        },
        RecordLanguageData().apply {
            localName = "Tiếng Việt"
            chineseName = "越南语" //  "Vietnamese",
            city = "vie"
            tr = "YOUR_APP_KEY_VIE"
            tika = "tien"
            avatarResId = R.mipmap.swrd_language_vietnamese
        },
        RecordLanguageData().apply {
            localName = "Pilipino"
            chineseName = "菲律宾语" //"Filipino",
            city = "fil"
            tr = "YOUR_APP_KEY_FIL"
            tika = "tala"
            avatarResId = R.mipmap.swrd_language_filipino
        },
        RecordLanguageData().apply {
            localName = "Melayu"
            chineseName = "马来语" //"Malay",
            city = "may"
            tr = "YOUR_APP_KEY_MAY"
            tika = "farah"
            avatarResId = R.mipmap.swrd_language_malaysian
        },
        RecordLanguageData().apply {
            localName = "عربي"
            chineseName = "阿拉伯语"
            city = "ara"
            tr = "YOUR_APP_KEY_ARA"
            tika = ""
            avatarResId = R.mipmap.swrd_language_arabic
        },
        RecordLanguageData().apply {
            localName = "Indonesia"
            chineseName = "印尼语" // "Indonesian",
            city = "id"
            tr = "YOUR_APP_KEY_ID"
            tika = "indah"
            avatarResId = R.mipmap.swrd_language_indonesian
        },
        RecordLanguageData().apply {
            localName = "हिन्दी"
            chineseName = "印地语（北印度）"
            city = "hi"
            tr = "YOUR_APP_KEY_HI"
            tika = ""
            avatarResId = R.mipmap.swrd_language_hindi
        },
        RecordLanguageData().apply {
            localName = "ភាសាខ្មែរ"
            chineseName = "高棉语"
            city = "hkm"
            tr = "gaomianyu"
            tika = ""
            avatarResId = R.mipmap.swrd_language_hkmer
        }
    )

    /**
     * Builds a fresh list on every call: the auto-detect entry first, then the 19 languages, 20
     * items in all. Adding to or removing from the result leaves the registry unchanged, but the
     * elements are the shared instances.
     */
    fun getAllLanguages(): List<RecordLanguageData> {
        return ArrayList<RecordLanguageData>().apply {
            add(AUTO_DETECT)
            addAll(LANGUAGES)
        }
    }

    /**
     * Null or empty input returns null without searching. Matching is exact and case-sensitive
     * against city: "jp" returns the Japanese entry, while "ja", "JP" or "auto" return null.
     */
    fun findByCode(code: String?): RecordLanguageData? {
        if (code.isNullOrEmpty()) return null
        return LANGUAGES.find { it.city == code }
    }

    /**
     * This is purely positional, so reordering LANGUAGES changes what it returns without any
     * error.
     */
    fun getChinese(): RecordLanguageData {
        return LANGUAGES[0]
    }

    fun getEnglish(): RecordLanguageData {
        return LANGUAGES[1]
    }

    /**
     * Hands back the backing ArrayList itself, typed only as List, and without the auto-detect
     * entry. A caller that casts it and changes it changes what every other method here sees.
     */
    fun getLanguageList(): List<RecordLanguageData> {
        return LANGUAGES
    }

    /**
     * Each call returns the same instance, not a copy.
     */
    fun getAutoDetect(): RecordLanguageData {
        return AUTO_DETECT
    }
}
