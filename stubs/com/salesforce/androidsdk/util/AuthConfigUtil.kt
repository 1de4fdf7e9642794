// Stand-in for the sign-in SDK's auth config helper, which no registry serves: a domain's auth config
// with its login page and single sign-on URLs.
package com.salesforce.androidsdk.util

object AuthConfigUtil {
    class MyDomainAuthConfig(val loginPageUrl: String?, val ssoUrls: List<String>?)
}
