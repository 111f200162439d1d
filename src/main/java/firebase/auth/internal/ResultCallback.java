/*
 * Callback that receives a result together with its Status in one call.
 */
package firebase.auth.internal;

import com.google.android.gms.common.api.Status;

interface ResultCallback<ResultT> {
    void onResult(ResultT result, Status status);
}
