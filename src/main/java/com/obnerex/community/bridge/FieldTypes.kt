package com.obnerex.community.bridge

/**
 * The field a DownloadFile action names, from its id: the last part of an `Object.Field` id.
 */
fun getFieldType(fieldId: String): String = fieldId.substringAfterLast('.')
