/*
 * Runs social sign-in in two ways. For the Google provider, a native sign-in delegate returns an
 * id token, and the presenter exchanges it for app tokens. For any other provider, a server login
 * page loads in the WebView, and each navigation is watched for a redirect that carries tokens in
 * its fragment. Both paths end in onTokensReceived, which stores the tokens and fetches the
 * account; onLoginSuccess then logs the user in. baseContract is set in onAttach and presenter in
 * onViewCreated, so loadSocialLogin needs the view to exist.
 */
package com.ralvevex.app7282.fragment.account.websociallogin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ralvevex.app7282.Configuration
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7282.model.account.acountmodel.Account
import com.ralvevex.app7282.util.findParameterByKey
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.inflate
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.toast.showToast
import com.ralvevex.app7282.util.toast.ToastType
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException

import timber.log.Timber

class WebSocialLoginFragment : BaseFragment(), WebSocialLoginContract.View {

    companion object {
        val TAG = WebSocialLoginFragment::class.java.simpleName

        private const val REDIRECTED_HOST = "vendor.example"
        private const val REDIRECTED_URL = "http://$REDIRECTED_HOST/"

        private const val GOOGLE_PROVIDER = "Google"

        /**
         * Bound to the main looper, so the work posted by loadSocialLogin runs on the UI thread
         * whatever thread calls it.
         */
        private val UI_HANDLER = Handler(Looper.getMainLooper())

        /**
         * The listener is kept in a plain field, not in arguments; when it is null, onLoginSuccess
         * skips the callback.
         */
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
            val fragment = WebSocialLoginFragment()
            fragment.onLoginCompletedListener = onLoginCompletedListener
            return fragment
        }
    }

    private var onLoginCompletedListener: OnLoginCompletedListener? = null

    override lateinit var presenter: WebSocialLoginPresenter
    private lateinit var baseContract: BaseContract

    /**
     * Set only on the Google path, which is why onActivityResult checks isInitialized before using
     * it.
     */
    private lateinit var googlePlusSignInDelegate: GooglePlusSignInDelegate

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        Timber.d("onAttach")

        // Throws ClassCastException if the host activity does not implement BaseContract.
        this.baseContract = activity as BaseContract
    }

    /**
     * Returns no view when container is null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = container?.inflate(R.layout.fragment_web_social_login)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        presenter = WebSocialLoginPresenter(this, baseContract)

        view.findViewById<CircularProgressView>(R.id.progressBar).color = baseContract.brandColor

        view.findViewById<WebView>(R.id.webView).let { webView ->

            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                    // Logs only the part before '#', so the tokens in the fragment never reach the
                    // log.
                    Timber.d("shouldOverrideUrlLoading, url <${url.substringBefore('#')}>")

                    // The login page redirects back to REDIRECTED_HOST with the tokens in the URL fragment
                    val parsedUrl = Uri.parse(url)
                    // The host must match exactly; a redirect to REDIRECTED_HOST with fragment
                    // access_token=a&refresh_token=b yields a and b.
                    if (!parsedUrl.host.isNullOrEmpty() && parsedUrl.host == REDIRECTED_HOST) {

                        Timber.d("shouldOverrideUrlLoading, on login completed")

                        val accessToken = parsedUrl.fragment.findParameterByKey("access_token")
                        val refreshToken = parsedUrl.fragment.findParameterByKey("refresh_token")

                        // If either token is missing or empty, nothing is stored and the page just
                        // continues loading.
                        if (!accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
                            onTokensReceived(accessToken, refreshToken)
                        }
                    }

                    // The default result is false, so the WebView still loads the redirect URL
                    // after the tokens are taken.
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)

                    Timber.d("onPageFinished")

                    // Skips hiding the progress bar when the fragment's view no longer exists.
                    this@WebSocialLoginFragment.view?.findViewById<CircularProgressView>(R.id.progressBar)?.let {
                        it.setVisible(false)
                    }
                }
            }

            // Enabled here, before loadSocialLogin loads any page.
            webView.settings.javaScriptEnabled = true
        }
    }

    fun loadSocialLogin(loginProvider: String) {

        Timber.v("LoginProvider ${loginProvider}")

        // requireView throws if the view is gone by the time the posted block runs.
        UI_HANDLER.post {
            // Case-sensitive match; any other string, including "google", goes to the web flow.
            if (loginProvider == GOOGLE_PROVIDER) {

                googlePlusSignInDelegate = GooglePlusSignInDelegate()
                googlePlusSignInDelegate.startSignInActivityForResult(this, this::onGooglePlusSignInSuccess, this::onGooglePlusSignInFailed)

                // No page loads on this path, so the progress bar is hidden directly.
                requireView().findViewById<CircularProgressView>(R.id.progressBar).setVisible(false)

            } else {
                requireView().findViewById<WebView>(R.id.webView).loadUrl(socialLoginUrl(loginProvider))
            }
        }
    }

    private fun onGooglePlusSignInSuccess(account: GoogleSignInAccount) {
        Timber.v("onGooglePlusSignInSuccess")

        // A null id token ends the flow silently, with no error shown.
        account.idToken?.let {
            presenter.externalLogin(it, GOOGLE_PROVIDER)
        }
    }

    private fun onGooglePlusSignInFailed(exception: ApiException) {
        Timber.v("onGooglePlusSignInFailed ${exception}")

        context!!.showToast("Error: ${exception}", ToastType.ERROR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are forwarded only after the Google path has created the delegate.
        if (::googlePlusSignInDelegate.isInitialized) {
            googlePlusSignInDelegate.onActivityResult(requestCode, data)
        }
    }

    /**
     * For provider "X", this yields the server base followed by
     * account/externalLogin?provider=X&redirectUrl=REDIRECTED_URL&appId=<appId>.
     */
    private fun socialLoginUrl(provider: String): String = StringBuilder().
            append(Configuration.serverUrl("https://globalapi.vendor.example/")).
            append("account/externalLogin?provider=").append(provider).
            append("&redirectUrl=").append(REDIRECTED_URL).
            append("&appId=").append(baseContract.appId).
            toString()

    override fun onPause() {
        super.onPause()

        Timber.d("onPause")

        activity?.hideKeyboard()
    }

    /**
     * Both sign-in paths converge here; the tokens are stored before getAccount so that the
     * account request can use them.
     */
    override fun onTokensReceived(accessToken: String, refreshToken: String) {
        baseContract.accountManager.storeToken(accessToken, refreshToken)

        presenter.getAccount()
    }


    /**
     * Reached through the presenter's getAccount callback.
     */
    override fun onLoginSuccess(account: Account) {
        Timber.d("createGetAccountSubscriber, onSuccess")

        LoggedUserSessionHelper.logInUser(baseContract.accountManager, account)

        onLoginCompletedListener?.onLoginCompleted()
    }

    override fun onLoginError(errorId: Int?, errorMsg: String?) {
        // Throws if the fragment is detached when the error arrives.
        context!!.showErrorToast(errorId, errorMsg)
    }
}
