package com.att.astb.lib.services;

import android.os.Handler;
import android.os.Looper;

import com.att.astb.lib.comm.util.beans.userLogonInfo;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * UserServiceInfoHelper is a utility class that provides static methods for fetching service information
 * related to a list of users. The methods are designed to work with a client ID and can optionally
 * skip the retrieval of service information or remove deleted users based on the parameters provided.
 *
 * @hide
 */
public abstract class UserServiceInfoHelper {

    public interface ServiceInfoCallback {
        void onResponse(List<userLogonInfo> list, String str);
    }

    /**
     * Fetches service information for a list of users for the current client ID.
     *
     * @param userList A list of user logon information objects.
     * @param skipServiceInfo A boolean flag indicating whether to skip the retrieval of service information.
     * @param removeDeleted A boolean flag indicating whether to remove deleted users from the list.
     * @param serviceInfoCallback A callback interface to handle the result of the service information fetch operation.
     *
     */
    public static void fetchServiceInfo(List userList,boolean skipServiceInfo,boolean removeDeleted, ServiceInfoCallback serviceInfoCallback){
        // A new single-thread executor per call. This returns immediately, and the callback later
        // arrives on the main looper.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new ServiceInfoTask(removeDeleted, userList, skipServiceInfo, handler, serviceInfoCallback));
        executor.shutdown();
    }

}
