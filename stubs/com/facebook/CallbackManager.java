// Stand-in for the Facebook SDK's CallbackManager (facebook-core, AAR only). The stand-in sign-in
// answers at once, so no activity result is ever for it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
