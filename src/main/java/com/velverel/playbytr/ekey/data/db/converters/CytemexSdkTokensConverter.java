/*
 * Maps a CytemexSdkTokensDto to the domain CytemexSdkTokens by copying the grant id, the access
 * token, its expiration and the refresh token; a null DTO gives null.
 */
package com.velverel.playbytr.ekey.data.db.converters;

import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensDto;
import com.velverel.playbytr.ekey.domain.models.CytemexSdkTokens;

public abstract class CytemexSdkTokensConverter {
    public static final CytemexSdkTokens toCytemexSdkTokens(CytemexSdkTokensDto cytemexSdkTokensDto){
        if(cytemexSdkTokensDto != null) {
            // Only these four values are carried over; the domain object gets nothing else from
            // the DTO.
            return new CytemexSdkTokens(
                    cytemexSdkTokensDto.getAccessGrantId(),
                    cytemexSdkTokensDto.getAccessToken(),
                    cytemexSdkTokensDto.getAccessTokenExpiration(),
                    cytemexSdkTokensDto.getRefreshToken()
            );
        }
        else {
            return null;
        }
    }
}
