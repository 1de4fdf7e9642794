/*
 * Stores URL properties in ObjectBox as strings; reading rebuilds them with the URL constructor,
 * which throws on malformed text.
 */
package com.obnerex.community.playground

import io.objectbox.converter.PropertyConverter
import java.net.URL

class UrlConverter : PropertyConverter<URL, String> {
    override fun convertToEntityProperty(databaseValue: String): URL = URL(databaseValue)

    override fun convertToDatabaseValue(entityProperty: URL): String = entityProperty.toString()
}
