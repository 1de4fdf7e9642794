/*
 * Holds the request code constant tempRequestCode, with the value 1.
 */
package com.obnerex.community.app

object RequestCodes {
    const val tempRequestCode = 1
}
