/*
 * Sets up GlobalServices when the process starts, before any activity runs.
 */
package com.obnerex.community.app

import android.app.Application

class CommunityApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        GlobalServices.setUp(this)
    }
}
