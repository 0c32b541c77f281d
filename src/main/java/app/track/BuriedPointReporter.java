/*
 * Reports each tracked event as a POST to the backend's analyze/buried_point endpoint, tagged with
 * the app's channel, version code, version name and package in headers.
 */
package app.track;

import app.net.Request;
import app.net.RequestClient;
import app.net.api.ApiManager;
import app.task.TaskExecutor;
import app.util.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class BuriedPointReporter implements TrackListener {

    @Override
    public void onEvent(final String event, final Map<String, String> params) {
        // Headers are gathered on the calling thread; building and sending happen on the task
        // executor.
        Map<String, String> headers = new HashMap<>();
        headers.put("Channel", AppInfo.getChannelCode());
        headers.put("Version-Code", String.valueOf(AppInfo.getVersionCode()));
        headers.put("Version-Name", AppInfo.getVersionName());
        headers.put("Package-Name", AppInfo.getPackageName2());

        TaskExecutor.getInstance().execute(() -> {

            Request.Builder builder = new Request.Builder()
                    .setUrl(ApiManager.getInstance().baseUrl + "analyze/buried_point")
                    .setHeaders(headers)
                    .addParam("event", event)
                    .post();
            // With null params only the event name is sent; otherwise each entry becomes an extra
            // parameter.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.addParam(entry.getKey(), entry.getValue());
                }
            }
            Request request = builder.build();
            try {
                RequestClient requestClient = new RequestClient();
                requestClient.send(request);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        });
    }
}
