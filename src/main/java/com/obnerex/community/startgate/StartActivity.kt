/*
 * Routes each launch inside a main-scope coroutine: it reads the intent's deep link, starts one
 * target and then finishes itself, so it does not stay behind on the back stack. The Playground
 * check comes first, so an unchosen Playground community wins over any web link.
 */
package com.obnerex.community.startgate

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mobilecommunities.facade.extensions.BuildTypeX
import com.mobilecommunities.facade.extensions.buildTypeX
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.DeepLinkResult.WebDeepLink
import com.obnerex.community.activity.getDeepLink
import com.obnerex.community.activity.webLocation
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.playground.PlaygroundActivity
import com.obnerex.community.playground.Uninitialized
import com.obnerex.community.uri.androidUri
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The app's start: sends a Playground build with no community chosen to the Playground, a web link
 * outside the app, and any other start to the community screen with its link.
 */
class StartActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainScope().launch {
            val deepLink = intent.getDeepLink()
            when {
                GlobalServices.facade.buildTypeX == BuildTypeX.Playground &&
                    GlobalServices.playgroundManager.getCommunity() == Uninitialized ->
                    startActivity(Intent(this@StartActivity, PlaygroundActivity::class.java))
                // A web deep link opens with ACTION_VIEW on its URL, so Android picks the app that
                // handles it.
                deepLink is WebDeepLink -> startActivity(Intent(Intent.ACTION_VIEW, deepLink.webLocation.url.androidUri))
                else -> startActivity(Intent(intent).setClass(this@StartActivity, CommunitiesWebviewActivity::class.java))
            }
            finish()
        }
    }
}
