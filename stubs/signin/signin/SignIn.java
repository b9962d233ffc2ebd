// Stand-in for the sign-in services behind the served Google and Facebook SDKs (Google's account picker in Play
// services, Facebook's login dialog), which can't be reached here: it answers the sign-in activity that the app started
// through an SDK with a signed-in account, in the form that SDK reads from the activity's result. Each identity (an
// email) keeps one user id per service, so signing in again gives the same id. No key, no network.
package signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

public final class SignIn {
    private static final Map<String, String> IDS = new ConcurrentHashMap<>();

    /** Answers the sign-in activity that {@code from} started last, as its service does once the user has signed in. */
    public static void answer(Activity from, String email, String name) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        String service = started.getComponent().getClassName();
        String id = IDS.computeIfAbsent(service + " " + email, k -> String.valueOf(100_000_000_000L + IDS.size()));
        Intent result = service.equals(FacebookActivity.class.getName()) ? facebook(started, id) : google(id, email, name);
        shadowOf(from).receiveResult(started, Activity.RESULT_OK, result);
    }

    /** Play services answers with the signed-in account under "googleSignInAccount" (made by the SDK's own JSON reader). */
    private static Intent google(String id, String email, String name) throws Exception {
        String json = new JSONObject().put("id", id).put("email", email).put("displayName", name).put("obfuscatedIdentifier", id)
                .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600)).put("grantedScopes", new JSONArray()).toString();
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(json));
    }

    /** Facebook's login activity answers with its login result: a token granting the permissions of the request it was given. */
    private static Intent facebook(Intent started, String id) throws ReflectiveOperationException {
        Parcelable request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Parcel asked = Parcel.obtain();
        request.writeToParcel(asked, 0);
        asked.setDataPosition(0);
        asked.readString(); // the login behaviour
        List<String> permissions = asked.createStringArrayList();
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), FacebookSdk.getApplicationId(), id, permissions,
                null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        Parcel result = Parcel.obtain();
        result.writeString("SUCCESS");
        result.writeParcelable(token, 0);
        result.writeString(null); // no error message
        result.writeString(null); // no error code
        result.writeParcelable(request, 0);
        result.writeInt(-1); // no logging extras
        result.writeInt(-1); // no extra data
        result.setDataPosition(0);
        Object creator = Class.forName("com.facebook.login.LoginClient$Result").getField("CREATOR").get(null);
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) ((Parcelable.Creator<?>) creator).createFromParcel(result));
    }

    private SignIn() {
    }
}
