/*
 * Lists hosts and lets the user reach each one by phone, SMS or email. On view creation it shows a
 * progress bar and observes loadHosts. The companion handler hides the bar, then either fills the
 * RecyclerView with a HostsAdapter that reports back to this fragment, or shows an error dialog.
 * Each contact callback first calls the view model's refresh, acts only when the host and the
 * needed phone or email exist, and records the contact type.
 */
package com.velverel.playbytr.hosts.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HostsAdapter
import app.auth.cache.UserRepository
import app.common.AppUtils
import app.common.showErrorDialogAcknowledged
import app.databinding.RecyclerListBinding
import app.hosts2.HostListViewModel
import app.push.PushTagManager
import app.resources2.StringResources
import app.util3.Logger
import com.velverel.playbytr.dataobjects.Host
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HostContactFragment : Fragment(), HostsAdapter.HostListener {

    private lateinit var binding: RecyclerListBinding

    private val userRepository: UserRepository by inject()
    private val hostModel: HostListViewModel by viewModel()

    /**
     * Dials the work phone. A null host or missing work phone does nothing beyond the refresh, and
     * tracking runs only when a call is attempted.
     */
    override fun onCallWork(host: Host?) {
        hostModel.refresh()

        host?.run {
            workPhone?.also {
                AppUtils.callPhone(context, it.phoneNumber)
                PushTagManager.trackContact("phone")
            }
        }
    }

    /**
     * Same flow as onCallWork, but with the cell phone.
     */
    override fun onCall(host: Host?) {
        hostModel.refresh()

        host?.run {
            cellPhone?.also {
                AppUtils.callPhone(context, it.phoneNumber)
                PushTagManager.trackContact("phone")
            }
        }
    }

    override fun onEmail(host: Host?) {
        hostModel.refresh()

        host?.run {
            // A null or blank address skips both the email and the tracking; a null context skips
            // only the email, and tracking still runs.
            if (!email.isNullOrBlank()) {
                context?.let {
                    sendEmail(it, arrayOf(email ?: ""), getString(StringResources.host_email_subject), buildEmailBody())
                }
                PushTagManager.trackContact("email")
            }
        }
    }

    override fun onSms(host: Host?) {
        hostModel.refresh()
        host?.run {
            cellPhone?.also {
                // The SMS text reuses the email body, so it carries the member id and name.
                AppUtils.sendSms(context, it.phoneNumber, buildEmailBody())
                PushTagManager.trackContact("text")
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerListBinding.inflate(inflater)
        return binding.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bar stays visible until handleHostsResult hides it.
        binding.progressBar.visibility = View.VISIBLE

        // Delivery is tied to the view's lifecycle rather than the fragment's.
        hostModel.loadHosts().observe(viewLifecycleOwner) { handleHostsResult(this, it) }
    }

    // Builders
    private fun buildEmailBody(): String {
        val basicData = userRepository.getProfileBasicData()
        // The stored id loses its first two characters, so "AB12345" becomes "12345"; a null id
        // yields an empty string.
        val memberId = (basicData["primaryWinetId"] as String?)?.substring(2) ?: ""
        val firstName = basicData["firstName"] as String? ?: ""
        val lastName = basicData["lastName"] as String? ?: ""

        // The format arguments are filled in the order id, first name, last name.
        return getString(StringResources.host_email_body, memberId, firstName, lastName)
    }

    // private helpers
    private fun sendEmail(context: Context, emails: Array<String>, subject: String, text: String) {
        // ACTION_SENDTO with a mailto: URI limits the chooser to email apps; recipients, subject
        // and body travel as extras.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, emails)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
        }

        // Any failure to launch the chooser becomes a short toast instead of an exception.
        try {
            startActivity(Intent.createChooser(intent, "Choose an Email client :"))
        } catch (e: Exception) {
            Logger.showToast(context, "No Email App found", Toast.LENGTH_SHORT)
        }
    }

    companion object Companion {
        fun newInstance() = HostContactFragment();

        private fun handleHostsResult(fragment: HostContactFragment, result: OpResult<*>) {
            // The bar is hidden before branching, so the spinner clears on success and on failure.
            fragment.binding.progressBar.visibility = View.GONE

            when (result) {
                is OpResult.Successful<*> -> {
                    fragment.binding.recyclerView.apply {

                        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        // The fragment is passed as the HostListener, which routes adapter events
                        // to the on* callbacks above.
                        adapter = HostsAdapter(result.data as List<Host>, fragment);
                    }
                }
                is OpResult.Failure -> {
                    // Acknowledging the dialog finishes the hosting activity, so the user leaves
                    // the screen instead of seeing an empty list.
                    showErrorDialogAcknowledged(
                    fragment.requireActivity() as AppCompatActivity,
                    fragment.getString(StringResources.hosts_error_title),
                        fragment.getString(StringResources.error_dialog_message),
                        fragment.getString(StringResources.error_dialog_button),
                        result
                    ) { fragment.closeHostScreen() }
                }
            }
        }

        private fun HostContactFragment.closeHostScreen() {
            requireActivity().finish();
        }
    }
}
