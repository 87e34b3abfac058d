package api;

import com.velverel.playbytr.responses.StripeTokenResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The payment service's card-token call: the card's number, expiry and security code, as a form. */
public interface StripeApi {
    @FormUrlEncoded
    @POST("v1/tokens")
    Call<StripeTokenResponse> createStripeToken(@Field("card[number]") String cardNumber, @Field("card[exp_month]") String expMonth,
            @Field("card[exp_year]") String expYear, @Field("card[cvc]") String cvc);
}
