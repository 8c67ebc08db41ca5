package app.speech

import com.selbera.recording.module.basetool.objects.RecordLanguageData

/**
 * 录音支持的语言列表
 */
object LanguageRegistry {

    /**
     * Auto-detect is kept outside LANGUAGES, so findByCode, getLanguageList and the index getters
     * never see it. It sets no tr or tika.
     */
    private val AUTO_DETECT = RecordLanguageData().apply {
        localName = "自动检测"
        chineseName = "自动检测"
        city = "auto"
        avatarResId = 2131559009
    }

    /**
     * Order matters. getChinese and getEnglish read positions 0 and 1, and getAllLanguages lists
     * entries in this order after auto-detect.
     */
    private val LANGUAGES = arrayListOf<RecordLanguageData>(
        RecordLanguageData().apply {
            localName = "中文"
            chineseName = "中文"
            city = "zh"
            tr = "YOUR_APP_KEY_ZH"
            tika = "xiaoyun"
            avatarResId = 2131559010
        },
        RecordLanguageData().apply {
            localName = "English"
            chineseName = "英语" // English
            city = "en"
            tr = "YOUR_APP_KEY_EN"
            tika = "lydia"
            avatarResId = 2131559011
        },
        RecordLanguageData().apply {
            localName = "日本語"
            chineseName = "日语"
            city = "jp"
            tr = "YOUR_APP_KEY_JP"
            tika = "tomoka"
            avatarResId = 2131559019
        },
        RecordLanguageData().apply {
            localName = "한국어"
            chineseName = "韩语"
            city = "kor"
            tr = "YOUR_APP_KEY_KOR"
            tika = ""
            avatarResId = 2131559020
        }, RecordLanguageData().apply {
            localName = "Français"
            chineseName = "法语" //French
            city = "fra"
            tr = "YOUR_APP_KEY_FRA"
            tika = ""
            avatarResId = 2131559013
        }, RecordLanguageData().apply {
            localName = "Deutsch"
            chineseName = "德语" //German
            city = "de"
            tr = "YOUR_APP_KEY_DE"
            tika = ""
            avatarResId = 2131559014
        },
        RecordLanguageData().apply {
            localName = "Português"
            chineseName = "葡萄牙语" //"Portuguese",
            city = "pt"
            tr = "YOUR_APP_KEY_PT"
            tika = ""
            avatarResId = 2131559022
        },
        RecordLanguageData().apply {
            localName = "Italiano"
            chineseName = "意大利语" //，"Italian",
            city = "it"
            tr = "YOUR_APP_KEY_IT"
            tika = ""
            avatarResId = 2131559018
        },
        RecordLanguageData().apply {
            localName = "Español"
            chineseName = "西班牙语" //"Spanish",
            city = "spa"
            tr = "YOUR_APP_KEY_SPA"
            tika = ""
            avatarResId = 2131559023
        },
        RecordLanguageData().apply {
            localName = "русский"
            chineseName = "俄语" //"Russian",
            city = "ru"
            tr = "YOUR_APP_KEY_RU"
            tika = ""
            avatarResId = 2131559025
        },
        RecordLanguageData().apply {
            localName = "ภาษาไทย"
            chineseName = "泰语" //  "Thai",
            city = "th"
            tr = "YOUR_APP_KEY_TH"
            tika = ""
            avatarResId = 2131559024
        },
        RecordLanguageData().apply {
            // The "yue" entry reuses the "zh" entry's avatarResId.
            localName = "粤语"
            chineseName = "粤语" // "Cantonese"
            city = "yue"
            tr = "YOUR_APP_KEY_YUE"
            tika = ""
            avatarResId = 2131559010
        },
        RecordLanguageData().apply {
            localName = "Tiếng Việt"
            chineseName = "越南语" //  "Vietnamese",
            city = "vie"
            tr = "YOUR_APP_KEY_VIE"
            tika = "tien"
            avatarResId = 2131559026
        },
        RecordLanguageData().apply {
            localName = "Pilipino"
            chineseName = "菲律宾语" //"Filipino",
            city = "fil"
            tr = "YOUR_APP_KEY_FIL"
            tika = "tala"
            avatarResId = 2131559012
        },
        RecordLanguageData().apply {
            localName = "Melayu"
            chineseName = "马来语" //"Malay",
            city = "may"
            tr = "YOUR_APP_KEY_MAY"
            tika = "farah"
            avatarResId = 2131559021
        },
        RecordLanguageData().apply {
            localName = "عربي"
            chineseName = "阿拉伯语"
            city = "ara"
            tr = "YOUR_APP_KEY_ARA"
            tika = ""
            avatarResId = 2131559008
        },
        RecordLanguageData().apply {
            localName = "Indonesia"
            chineseName = "印尼语" // "Indonesian",
            city = "id"
            tr = "YOUR_APP_KEY_ID"
            tika = "indah"
            avatarResId = 2131559017
        },
        RecordLanguageData().apply {
            localName = "हिन्दी"
            chineseName = "印地语（北印度）"
            city = "hi"
            tr = "YOUR_APP_KEY_HI"
            tika = ""
            avatarResId = 2131559015
        },
        RecordLanguageData().apply {
            localName = "ភាសាខ្មែរ"
            chineseName = "高棉语"
            city = "hkm"
            tr = "gaomianyu"
            tika = ""
            avatarResId = 2131559016
        }
    )

    fun getAllLanguages(): List<RecordLanguageData> {
        return ArrayList<RecordLanguageData>().apply {
            // Auto-detect always comes first. A fresh list is built on each call, so changing it
            // leaves LANGUAGES untouched, but the entry objects are shared.
            add(AUTO_DETECT)
            addAll(LANGUAGES)
        }
    }

    fun findByCode(code: String?): RecordLanguageData? {
        // A null or empty code returns null without scanning.
        if (code.isNullOrEmpty()) return null
        // Only LANGUAGES is searched, so "auto" returns null. If codes are ever duplicated, the
        // first match wins.
        return LANGUAGES.find { it.city == code }
    }

    fun getChinese(): RecordLanguageData {
        // This depends on the "zh" entry staying at index 0.
        return LANGUAGES[0]
    }

    fun getEnglish(): RecordLanguageData {
        // This depends on the "en" entry staying at index 1.
        return LANGUAGES[1]
    }

    fun getLanguageList(): List<RecordLanguageData> {
        // This returns the backing list itself under a read-only type, without auto-detect.
        return LANGUAGES
    }

    fun getAutoDetect(): RecordLanguageData {
        return AUTO_DETECT
    }
}
