/*
 * Performs plain HTTP GETs and returns the body as one string, using a single instance built
 * eagerly. httpGet wraps the request in a FutureTask, runs it on a fresh thread and waits on get,
 * so the caller blocks until the request ends or times out.
 */
package app.net.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class HttpClient {

    public static HttpClient instance;

    static {
        instance = new HttpClient();
    }

    public static HttpClient getInstance() {
        return instance;
    }

    // Runs the GET request on a new thread and blocks until it finishes
    public String httpGet(final String url) {
        // Lines are appended without their line breaks, so a multi-line body comes back joined
        // into one line.
        final StringBuilder responseBuilder = new StringBuilder();

        FutureTask<String> futureTask = new FutureTask<String>(
                new Callable<String>() {
                    @Override
                    public String call() throws IOException {
                        HttpURLConnection connection = null;
                        BufferedReader reader = null;
                        try {
                            URL requestUrl = new URL(url);
                            connection = (HttpURLConnection) requestUrl.openConnection();
                            connection.setRequestMethod("GET");
                            // Each phase may take up to 8000 ms, so one call can wait about 16
                            // seconds.
                            connection.setConnectTimeout(8000);
                            connection.setReadTimeout(8000);
                            // Any status other than 200 yields an empty string, as does an
                            // exception caught inside the task.
                            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                                InputStream inputStream = connection.getInputStream();

                                reader = new BufferedReader(new InputStreamReader(inputStream));
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    responseBuilder.append(line);
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (reader != null) {
                                // An IOException from close makes get throw, and httpGet then
                                // returns null.
                                reader.close();
                            }

                            if (connection != null) {
                                connection.disconnect();
                            }

                        }
                        return responseBuilder.toString();
                    }
                });

        new Thread(futureTask).start();
        String ret = null;
        try {
            ret = futureTask.get();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


}
