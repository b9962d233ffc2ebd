package com.dravevia.libros_books.bean

import java.io.Serializable

/**
 * A country from assets/country.json: dialling code, names in English, Spanish and Chinese, the
 * locale that names its flag, and the index letter the list sorts it under.
 */
class LanguageItem : Serializable {
    var code: String = ""
    var en: String = ""
    var es: String = ""
    var zh: String = ""
    var locale: String = ""
    var sortLetters: String? = null
}
