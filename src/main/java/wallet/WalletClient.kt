package wallet

/**
 * Client for the guest wallet. The home screen only holds a reference to it; it calls no member.
 */
class WalletClient
