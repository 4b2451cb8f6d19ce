/*
 * Extracts the OAuth token and verifier from a callback url's query string and carries them
 * between Android components as a Parcelable. Parsing happens once in the public constructor,
 * while the Parcel constructor and CREATOR rebuild the pair from previously written data.
 */
package com.belnerex.socialhelpers.twitter.object;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.belnerex.socialhelpers.twitter.exception.ParseCallbackException;

public class VerifierToken implements Parcelable {

	protected String token;
	protected String verifier;
	
	public VerifierToken(String callback) throws ParseCallbackException {
		Uri uri = Uri.parse(callback);
		String token = uri.getQueryParameter("oauth_token");
		String verifier = uri.getQueryParameter("oauth_verifier");
		if (token == null || token.equals("") || verifier == null || verifier.equals("")) {
			throw new ParseCallbackException("Could not parse callback string `" + callback + "`.");
		}
		
		this.token = token;
		this.verifier = verifier;
	}
	
	public String getToken() {
		return this.token;
	}
	
	public String getVerifier() {
		return this.verifier;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor.
		dest.writeString(this.token);
		dest.writeString(this.verifier);
	}
	
	public static final Parcelable.Creator<VerifierToken> CREATOR
    		= new Parcelable.Creator<VerifierToken>() {
        public VerifierToken createFromParcel(Parcel in) {
            return new VerifierToken(in);
        }

        public VerifierToken[] newArray(int size) {
            return new VerifierToken[size];
        }
    };
    
    /**
     * Reads the fields back in writeToParcel order and skips the query-parameter checks.
     */
    private VerifierToken(final Parcel in) {
    	this.token = in.readString();
    	this.verifier = in.readString();
    }
    
    @Override
    public String toString() {
    	return "VerifierToken{" +
                "token='" + this.token + '\'' +
                ", verifier='" + this.verifier + '\'' +
                '}';
    }

}
