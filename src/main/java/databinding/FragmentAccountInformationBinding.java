/*
 * Connects the account information form to a profile view model by hand rather than through
 * generated bindings. setVm must be called first and setFragment second, once the fragment's view
 * exists. setFragment starts observing the profile, filling the home and business address fields
 * and the mobile number on each update, and wires the save button. On save it rebuilds the profile
 * from the current field text, keeps the stored parts the form does not show, and passes the
 * result to the view model.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velverel.playbytr.R;
import com.velverel.playbytr.account.model.EditProfileAddressPref;
import com.velverel.playbytr.account.model.RequiredEditProfilePrefs;
import com.velverel.playbytr.account.ui.AccountInfoFragment;
import com.velverel.playbytr.dataobjects.Address;
import profile.ProfileViewModel;

/**
 * Data binding of layout/fragment_account_information: its fields show the view model's profile
 * while the fragment's view lives, and the save button hands the edited profile to the view model.
 */
public class FragmentAccountInformationBinding extends ViewDataBinding {
    public final TextView primaryStreetText, primaryCityText, primaryStateText, primaryZipText, primaryCountryText;
    public final TextView secondaryStreetText, secondaryCityText, secondaryStateText, secondaryZipText, secondaryCountryText;
    public final TextView mobileNumberText;
    public final Button saveButton;
    private ProfileViewModel vm;
    private AccountInfoFragment fragment;

    public FragmentAccountInformationBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields are tracked, so onFieldChange plays no part in change tracking.
        super(bindingComponent, root, 0);
        primaryStreetText = root.findViewById(R.id.primaryStreetText);
        primaryCityText = root.findViewById(R.id.primaryCityText);
        primaryStateText = root.findViewById(R.id.primaryStateText);
        primaryZipText = root.findViewById(R.id.primaryZipText);
        primaryCountryText = root.findViewById(R.id.primaryCountryText);
        secondaryStreetText = root.findViewById(R.id.secondaryStreetText);
        secondaryCityText = root.findViewById(R.id.secondaryCityText);
        secondaryStateText = root.findViewById(R.id.secondaryStateText);
        secondaryZipText = root.findViewById(R.id.secondaryZipText);
        secondaryCountryText = root.findViewById(R.id.secondaryCountryText);
        mobileNumberText = root.findViewById(R.id.mobileNumberText);
        saveButton = root.findViewById(R.id.saveButton);
        // Tags the root with this binding, as data binding does for its own roots.
        setRootTag(root);
    }

    public ProfileViewModel getVm() {
        return vm;
    }

    public void setVm(ProfileViewModel vm) {
        this.vm = vm;
    }

    public AccountInfoFragment getFragment() {
        return fragment;
    }

    public void setFragment(AccountInfoFragment fragment) {
        this.fragment = fragment;
        // Uses the view's lifecycle owner, which must exist at this point, so updates stop when
        // the view is destroyed. Each update overwrites any unsaved text; the home address fills
        // the primary fields and the business address the secondary ones.
        vm.getProfile().observe(fragment.getViewLifecycleOwner(), prefs -> {
            show(prefs.getHomeAddress().getAddress(), primaryStreetText, primaryCityText, primaryStateText, primaryZipText, primaryCountryText);
            show(prefs.getBusinessAddress().getAddress(), secondaryStreetText, secondaryCityText, secondaryStateText, secondaryZipText, secondaryCountryText);
            mobileNumberText.setText(prefs.getMobilePhoneNumber());
        });
        saveButton.setOnClickListener(v -> {
            // Null means no profile has arrived yet, so the tap does nothing.
            RequiredEditProfilePrefs old = vm.getProfile().getValue();
            if (old == null) {
                return;
            }
            // Opt-in and email come from the stored profile unchanged; only the two addresses and
            // the mobile number come from the form.
            vm.save(new RequiredEditProfilePrefs(
                    edited(old.getHomeAddress(), "Home", primaryStreetText, primaryCityText, primaryStateText, primaryZipText, primaryCountryText),
                    edited(old.getBusinessAddress(), "Business", secondaryStreetText, secondaryCityText, secondaryStateText, secondaryZipText, secondaryCountryText),
                    mobileNumberText.getText().toString(), old.getMobileOptIn(), old.getEmail()));
        });
    }

    private static void show(Address a, TextView street, TextView city, TextView state, TextView zip, TextView country) {
        street.setText(a.getAddress1());
        city.setText(a.getCity());
        state.setText(a.getStateProvince());
        zip.setText(a.getZipCode());
        country.setText(a.getCountry());
    }

    /** The address as edited; an address left empty stays empty, a new one is named [name]. */
    private static EditProfileAddressPref edited(EditProfileAddressPref old, String name, TextView street, TextView city,
            TextView state, TextView zip, TextView country) {
        Address a = old.getAddress();
        // The name, second line and apartment number are kept from the stored address; the other
        // five values come from the fields. The constructor takes the zip before the state, so its
        // argument order differs from the order of the field parameters.
        Address address = new Address(a.getName(), street.getText().toString(), a.getAddress2(), a.getApartmentNumber(),
                city.getText().toString(), zip.getText().toString(), state.getText().toString(), country.getText().toString());
        // A stored name such as "Cottage" is kept as it is. The name is set only when isValid
        // accepts the edited address and no name was stored.
        if (address.isValid() && address.getName().isEmpty()) {
            address.setName(name);
        }
        // The preferred-address flag is carried over unchanged.
        return new EditProfileAddressPref(address, old.isPreferredAddress());
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable id is handled here, so the view model and the fragment can be set only
        // through setVm and setFragment.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
