/*
 * Hosts a WebView that loads URLs handed out by a view model, with optional swipe-to-refresh,
 * popup windows and PDF downloads. onCreate reads the arguments written by newInstance, passes the
 * URL and refresh settings to the view model, and reads the profile email and primaryWinetId.
 * onCreateView configures the WebView and observes the view model's result data, so each emitted
 * URL is loaded and its host remembered; when a page on that host finishes, a script fills two
 * form fields with the profile values. PDF downloads go through DownloadManager, and a receiver
 * registered on the application context opens the file when the matching download completes, until
 * onDestroy unregisters it.
 */
package com.velverel.playbytr.web

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.timepicker.LocationFragment
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.auth.ui.SignInActivity
import com.velverel.playbytr.explore.ui.detail.AttractionDetailActivity
import com.velverel.playbytr.web.model.AutomaticRefreshSettings
import com.velverel.playbytr.web.model.SwipeRefreshSettings
import app.databinding.SwipeWebBinding
import events.WebFragmentEventListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.auth.cache.UserRepository
import app.resources2.ColorIds
import app.resources2.DimenIds
import app.resources2.IntegerResources
import app.resources2.StringResources
import app.resources2.ViewIds
import app.tracing.TraceSection
import app.util3.Logger
import app.util3.SavedFile
import app.viewmodel2.WebRefreshViewModel

/**
 * Open so subclasses can supply their own menuResId and react to finished pages through
 * onPageLoaded.
 */
@SuppressLint("CallNeedsPermission")
open class WebPageFragment : LocationFragment() {

    /**
     * Assigned in onCreateView; the webView getter, onBackPressed and the WebView callbacks all
     * read it and would throw if called before the view exists.
     */
    private lateinit var binding : SwipeWebBinding

    private val authRepo : AuthRepository by inject()
    private val profileRepo : UserRepository by inject()

    protected val viewModel : WebRefreshViewModel by viewModel()

    /**
     * Filled in onCreate with an empty string for any missing profile key; onCreateView formats
     * both into the prefill script, so onCreate must run first.
     */
    private var primaryWinetId: String? = null
    private var email: String? = null

    /**
     * Stays null unless the host activity implements the listener interface, in which case
     * updateTitle reaches it.
     */
    private var eventListener: WebFragmentEventListener? = null
    /**
     * Host of the last URL passed to loadUrlAndShowRefresh; while it is null no finished page
     * counts as the loaded host, so the prefill script never runs.
     */
    private var loadedHost: String? = null
    private var showProgress = false
    private var allowNewWindows = false

    /**
     * Read in onCreateOptionsMenu, so an override changes which menu is inflated.
     */
    open val menuResId: Int = IntegerResources.webMenu

    /**
     * Both values are set with postValue, so observers receive them later on the main thread, and
     * only the latest value if several arrive before delivery.
     */
    val pageUrlState = MutableLiveData<String>()
    val webViewState = MutableLiveData<WebView>()

    /**
     * Tracks the single download waiting to be opened; -1 means none, and starting a new download
     * replaces both values, so completion of an earlier one no longer matches and is ignored.
     */
    private var pendingFile: SavedFile? = null
    private var pendingDownloadId: Long = -1L
    /**
     * Non-null only while downloadReceiver is registered; it stops a second registration and lets
     * onDestroy unregister from the same context.
     */
    private var receiverContext: Context? = null
    /**
     * A download-complete broadcast for the pending download opens the pending file once.
     */
    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // For example, with pendingDownloadId 42, a broadcast carrying id 41 or no id (-1)
            // returns here; once 42 is handled both fields are reset, so a repeated broadcast for
            // 42 also returns.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != pendingDownloadId) return
            openDownloadedFile()
            pendingFile = null
            pendingDownloadId = -1L
        }
    }

    protected val webView : WebView
        get() = binding.webView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity != null && activity is WebFragmentEventListener) {
            eventListener = activity as WebFragmentEventListener
        }
    }

    /**
     * True means the WebView stepped back through its own history; false leaves the back press to
     * the caller.
     */
    override fun onBackPressed(): Boolean {
        val webView = binding.webView
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps its fields, including a pending download, across configuration
        // changes, and onCreate is not run again for it.
        retainInstance = true

        // The view model receives a URL only when argUrl is present; the override URL may be null.
        arguments?.getString("argUrl")?.let { url ->
            viewModel.setOriginalUrlAndLoad(url, arguments?.getString("arg_initial_override_url"))
        }
        // The elvis defaults cover a null arguments bundle.
        showProgress = arguments?.getBoolean("argProgress") ?: false
        allowNewWindows = arguments?.getBoolean("ARG_ALLOW_OPEN_NEW_WINDOWS") ?: false
        // The casts rely on these keys holding the settings types, which newInstance always
        // writes.
        arguments?.getSerializable("ARG_SWIPE_REFRESH_SETTINGS")?.let { viewModel.setSwipeRefreshSettings(it as SwipeRefreshSettings) }
        arguments?.getSerializable("ARG_AUTOMATIC_REFRESH_SETTINGS")?.let { viewModel.setAutomaticRefreshSettings(it as AutomaticRefreshSettings) }

        // Missing profile keys become empty strings, so the script writes an empty value into the
        // form.
        profileRepo.getProfileBasicData().let { userData ->
            email = userData["email"] ?: ""
            primaryWinetId = userData["primaryWinetId"] ?: ""
        }

        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(menuResId, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.actionClose) {
            activity?.finish()
        }
        // Every item is reported as handled, including ones other than close.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SwipeWebBinding.inflate(inflater, container, false)

        //Adjust headers.
        if (activity is SignInActivity || activity is AttractionDetailActivity) {
            // Only these two host activities get the extra top margin; other hosts keep the
            // inflated layout unchanged.
            val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = resources.getDimensionPixelSize(DimenIds.headerTopMargin)
        }

        val webView = binding.webView

        //Clear web storage for signed-out users.
        if (!authRepo.isLoggedIn()) {
            // Removes web storage for every origin, and this happens each time the view is created
            // while signed out.
            WebStorage.getInstance().deleteAllData()
        }

        //Setup WebSettings.
        webView.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        webView.context?.let {
            webView.setBackgroundColor(it.getColor(ColorIds.webViewBackground))
        }
        // Must agree with the chrome client below, which handles new windows only when the same
        // flag is set.
        webView.settings?.setSupportMultipleWindows(allowNewWindows)

        //Load WebView contents.
        viewModel.getResultLiveData().observe(viewLifecycleOwner) { url ->
            (url as? String)?.let { loadUrlAndShowRefresh(webView, it) }
        }

        //Prefill the contact form with the user's email and TR number.
        val javascript = "javascript:{document.getElementById('rn_TextInput_4_email').value = '%s';document.getElementById('rn_TextInput_9_thread').value = 'TR Number: %s';};".format(escapeJs(email ?: ""), primaryWinetId?.let { escapeJs(it) })

        //Show progress UI if configured to do so.
        if (showProgress) {
            // Runs when the view is created, before any page has finished loading.
            showLoadingMessage()
        }

        //Handle downloads started from the page.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            onDownloadStarted(url, userAgent, contentDisposition, mimeType, contentLength)
        }

        // The client stops the refresh spinner on each finish, sends tel: links to the dialer and
        // logs load errors.
        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {

                // Posted before the activity check, so observers see the finished URL even when
                // the fragment is detached.
                pageUrlState.postValue(url)

                Logger.logDebug("LoyaltyApp", "VelverelWebFragment: onPageFinished: $url")

                // Once detached, the steps below that need the fragment's context, such as the
                // resource lookups, are skipped.
                if (activity == null) return

                if (isLoadedHost(url)) {
                    // The script sets the email field to the escaped email and the thread field to
                    // "TR Number: " plus the escaped primaryWinetId; a value such as O'Neil
                    // becomes O\'Neil so it cannot end the quoted string. It runs only when the
                    // finished URL's host equals the loaded host, ignoring case.
                    evaluateJs(view, javascript)
                }
                // The page title is passed in but not used; the listener receives an empty string.
                updateTitle(view.title)

                notifyPageLoaded()
                onPageLoaded(url)

                webView.context?.let {
                    webView.setBackgroundColor(it.getColor(ColorIds.webViewBackground))
                }

                // Clears the spinner set by loadUrlAndShowRefresh or by a swipe.
                binding.swipeRefresh.isRefreshing =  false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request gives the string "null", which is not a tel: link and falls
                // through to the default handling.
                val urlString = request?.url.toString()
                Logger.logInfo("LoyaltyApp", "VelverelWebFragment: shouldOverrideUrlLoading: $urlString")
                // Returning true cancels the WebView navigation after the dialer is started, and
                // the current page is reloaded.
                if (urlString.startsWith("tel:")) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(urlString))
                    startActivity(intent)
                    view?.let { it.reload() }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                Logger.logInfo("LoyaltyApp", "VelverelWebFragment: onReceivedError: ${error.description}")
            }
        }

        // Log console messages and open links from new windows outside this WebView.
        if (allowNewWindows) {
            // When new windows are not allowed no chrome client is set, so console messages are
            // not logged here and new windows are not created.
            webView.webChromeClient = object : WebChromeClient() {

                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {

                    val message = consoleMessage?.message()
                    val lineNumber = consoleMessage?.lineNumber()
                    val sourceId = consoleMessage?.sourceId()

                    Logger.logDebug("webview_console_tag", "Message:$message\nFrom Line:$lineNumber\nSourceId:$sourceId")

                    return super.onConsoleMessage(consoleMessage)
                }

                override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                    // The popup is added as a child of the requesting view, handed to the WebView
                    // through the transport, and the message is sent so the new window loads into
                    // it.
                    val popupWebView = WebView(webView.context)

                    view?.apply {
                        addView(popupWebView)
                    }

                    (resultMsg?.obj as? WebView.WebViewTransport)?.apply {
                        setWebView(popupWebView)
                    }

                    resultMsg?.apply {
                        sendToTarget()
                    }

                    // Every non-blank URL the popup navigates to is handed to WebLinkLauncher
                    // instead of loading inside the popup.
                    popupWebView.webViewClient = object : WebViewClient() {

                        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                            val urlString = request?.url.toString()
                            return if (urlString.isNotBlank()) {
                                WebLinkLauncher.launchUrl(requireContext(), urlString)
                                true
                            } else {
                                super.shouldOverrideUrlLoading(view, request)
                            }
                        }
                    }
                    // True tells the WebView that a new window was supplied.
                    return true
                }
            }
        }

        // Posted once per created view, so observers get the new WebView after each view
        // recreation.
        webViewState.postValue(webView)

        //Setup swipe-to-refresh using the view model.
        binding.swipeRefresh.also {
            // When swipe refresh is disabled the layout ignores the gesture entirely.
            when (viewModel.isSwipeRefreshEnabled()) {
                true -> it.setOnRefreshListener { refreshPage(it) }
                false -> it.isEnabled = false
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen can trigger a reload through the view
        // model.
        viewModel.checkAutoRefresh()
    }

    override fun onDestroy() {
        // Unregisters only when startDownload registered the receiver; clearing the field keeps a
        // later call from unregistering twice.
        receiverContext?.unregisterReceiver(downloadReceiver)
        receiverContext = null
        super.onDestroy()
    }

    /**
     * Called after each finished page while the fragment is attached.
     */
    protected fun notifyPageLoaded() {
        listener?.onClose()
    }

    /**
     * Empty hook run after each finished page with its URL.
     */
    protected open fun onPageLoaded(url: String) {

    }

    protected fun evaluateJs(view: WebView, javascript: String) {
        // The null callback discards the script's result.
        view.evaluateJavascript(javascript, null)
    }

    protected fun showLoadingMessage() {
        // The last argument is passed as true alongside the loading message string.
        listener?.onAction("", getString(StringResources.loadingMessage), true)
    }

    // Escapes a value for use inside a single-quoted JavaScript string.
    private fun escapeJs(value: String): String =
        value.replace("\\", "\\\\").replace("'", "\\'")

    private fun isLoadedHost(url: String): Boolean {
        // No recorded host, or a URL without a host, counts as a mismatch.
        val expected = loadedHost ?: return false
        val host = Uri.parse(url).host ?: return false
        return host.equals(expected, ignoreCase = true)
    }

    private fun loadUrlAndShowRefresh(view: WebView, url: String) {
        // Recorded before loading so the finish callback for this URL can compare against it.
        loadedHost = Uri.parse(url).host
        binding.swipeRefresh.isRefreshing = true
        Logger.logDebug("LoyaltyApp", "VelverelWebFragment: loadUrl: $url")
        view.loadUrl(url)
    }

    private fun onDownloadStarted(url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
        // Only PDF downloads are started; any other type, including a null one, is logged and
        // dropped.
        if ("application/pdf".equals(mimeType, ignoreCase = true)) {
            Logger.logDebug("LoyaltyApp", "onDownloadStart: mimeType=$mimeType, url=$url")
            startDownload(url!!, mimeType!!)
        } else {
            Logger.logInfo("LoyaltyApp", "onDownloadStart: mimeType (Not Supported)=$mimeType, url=$url")
        }
    }

    private fun refreshPage(layout: SwipeRefreshLayout) {
        // The refresh work is wrapped in a trace section, and the finally block closes it even if
        // the work throws.
        TraceSection.enter(null)
        try {
            stopRefreshOrReload(layout)
        } finally {
            TraceSection.exit()
        }
    }

    private fun stopRefreshOrReload(layout: SwipeRefreshLayout) {
        // When the view model allows a refresh, loadUrl emits a result that the observer loads,
        // which shows the spinner until the page finishes; otherwise the spinner is cleared after
        // 1000 ms.
        if (viewModel.isTimeToSwipeRefresh()) {
            viewModel.loadUrl()
        } else {
            layout.postDelayed({
                layout.isRefreshing = false
            }, 1000L)
        }
    }

    private fun openDownloadedFile() {
        // Does nothing without a context or a pending file.
        context?.apply {
            pendingFile?.let {
                // The read grant lets the viewer app open the FileProvider URI.
                val intent = Intent(Intent.ACTION_VIEW)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .setDataAndType(
                        /* uri = */ it.getFileProviderUri(this),
                        /* type = */ it.mimeType
                    )

                try {
                    this@WebPageFragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger.logInfo("LoyaltyApp", "No associated File Viewer for mimeType: ${it.mimeType}")
                }
            }
        }
    }

    private fun startDownload(url: String, mimeType: String) {
        // Sends the WebView's cookies for this URL as a request header, so DownloadManager makes
        // the request with the same cookies the page had.
        val cookies = CookieManager.getInstance().getCookie(url)
        context?.also {
            //Create SavedFile and hold regardless of result.
            pendingFile = SavedFile(mimeType)

            //Use download request with configured SavedFile location.
            val request = DownloadManager.Request(Uri.parse(url))
                .setDestinationUri(pendingFile?.getFileUri(it))
                .addRequestHeader("Cookie", cookies)
                .setMimeType(mimeType)
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)

            //Use download manager to enqueue above request.
            val downloadManager = it.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // The id returned by enqueue is what downloadReceiver matches against.
            pendingDownloadId = downloadManager.enqueue(request)

            //Listen for DownloadManager results.
            if (receiverContext == null) {
                // The receiver is registered once, on the application context, and stays
                // registered across downloads until onDestroy.
                val appContext = it.applicationContext
                when {
                    // From API 33 registerReceiver takes an explicit export flag; older versions
                    // use the two-argument form.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        appContext.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED)
                    }
                    else -> {
                        appContext.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
                    }
                }
                receiverContext = appContext
            }
        }
    }

    private fun updateTitle(title: String?) {
        // The title argument is ignored and an empty string is always printed.
        eventListener?.print("")
    }

    companion object {

        /**
         * Simple class name, exposed through getTag.
         */
        private val TAG = WebPageFragment::class.java.simpleName

        fun getTag(): String = TAG

        fun newInstance(url: String?,
                        originalUrl: String?=null,
                        showProgress: Boolean=false,
                        allowNewWindows: Boolean = false,
                        swipeRefreshSettings : SwipeRefreshSettings = SwipeRefreshSettings.Disabled,
                        automaticRefreshSettings: AutomaticRefreshSettings= AutomaticRefreshSettings.Disabled) : WebPageFragment {
            // Always builds a plain WebPageFragment and writes every argument key onCreate reads,
            // with both refresh settings disabled by default.
            val fragment = WebPageFragment()
            val args = Bundle()
            args.putString("arg_initial_override_url", originalUrl)
            args.putString("argUrl", url)
            args.putBoolean("argProgress", showProgress)
            args.putBoolean("ARG_ALLOW_OPEN_NEW_WINDOWS", allowNewWindows)
            args.putSerializable("ARG_SWIPE_REFRESH_SETTINGS", swipeRefreshSettings)
            args.putSerializable("ARG_AUTOMATIC_REFRESH_SETTINGS", automaticRefreshSettings)
            fragment.arguments = args
            return fragment
        }
    }
}
