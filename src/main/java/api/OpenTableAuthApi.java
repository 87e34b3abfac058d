package api;

import com.velverel.playbytr.opentable.OpenTableAccessToken;

import uj.b_2;

import yj.i_2;
import yj.o_2;

public interface OpenTableAuthApi {
    /**
     * Client-credentials token request. The Authorization header carries the caller-supplied basic
     * value.
     */
    @o_2("api/v2/oauth/token?grant_type=client_credentials")
    b_2<OpenTableAccessToken> requestToken(@i_2("Authorization") String basic);
}
