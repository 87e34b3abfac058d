/*
 * The backend stand-in's calls for sign-in, account, rewards, partners and offers; its data is the "account" block of backend-data.json.
 */
package backend;

final class AccountPart implements StandInBackend.Part {

  @Override
  public StandInBackend.Response route(StandInBackend backend, StandInBackend.Request r, String[] p) {
    // The guest's offers (AccountOffers).
    StandInBackend.Response offers = AccountOffers.route(backend, r, p);
    if (offers != null) {
      return offers;
    }
    return null;
  }
}
