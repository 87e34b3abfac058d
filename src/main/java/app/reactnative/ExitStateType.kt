package app.reactnative

/**
 * The React Native screens the app can host. componentName is the name the JS bundle registers the
 * screen under and reports back through ExitModule when it exits; displayName labels it in the
 * debug module list. UNKNOWN_COMPONENT carries whatever unmatched name it was last given.
 */
enum class ExitStateType(var componentName: String, val displayName: String) {
    UNKNOWN_COMPONENT("UnknownComponent", "Unknown component"),
    BLE_EKEY("BleEkey", "BLE digital key"),
    NFC_EKEY("NfcEkey", "NFC digital key"),
    NFC_EKEY_TUTORIAL("NfcEkeyTutorial", "NFC digital key tutorial"),
    CHECK_IN_FLOW("CheckInFlow", "Check-in"),
    CHECKOUT_FLOW("CheckoutFlow", "Checkout"),
    CHECK_IN_CONFIRMATION("CheckInConfirmation", "Check-in confirmation"),
    FOLIO("Folio", "Folio"),
    LUX_UPGRADE_FLOW("LuxUpgradeFlow", "Room upgrade");
}
