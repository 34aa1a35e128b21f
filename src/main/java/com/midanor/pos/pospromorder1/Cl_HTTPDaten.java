/*
 * Sends JSON over HTTP through two static helpers built on HttpURLConnection. getHTTPDaten issues
 * a GET and returns the response body as one string, an empty string or a connection-error marker,
 * so callers must tell those outcomes apart by content. postHTTPDaten serializes one of four table
 * objects with Gson, posts it and reports success as a boolean. Both open a fresh connection per
 * call, never follow redirects and disconnect in a finally block. On most failures they set the
 * process-wide http.keepAlive system property to false, and it stays set for the rest of the
 * process.
 */
package com.midanor.pos.pospromorder1;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

public class Cl_HTTPDaten {

    /**
     * Returns the body lines of a 2xx response joined without line breaks, an empty string for any
     * other status, and "###CONNECTIONERROR###" when an IOException or any other unexpected
     * exception escapes the request.
     */
    public static String getHTTPDaten(String url, int timeout) {
        HttpURLConnection urlConnection = null;
        StringBuilder result = new StringBuilder();

        try {

            // Timeouts under one second are treated as unset, so 500 becomes 30000 ms for both
            // connect and read while 5000 is kept.
            if (timeout < 1000) {
                timeout = 30000;
            }

            try {
                URL urlToRequest = new URL(url);
                urlConnection = (HttpURLConnection) urlToRequest.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.setConnectTimeout(timeout);
                urlConnection.setReadTimeout(timeout);
                // With redirects off, a 3xx answer fails the 2xx check below and yields an empty
                // string.
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("charset", "utf-8");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setUseCaches(false);
                urlConnection.connect();

                int status = urlConnection.getResponseCode();

                // Any 2xx code counts as success here, unlike postHTTPDaten, which accepts only
                // 200.
                if (status >= 200 && status <= 299) {
                    // No charset is given, so the body is decoded with the platform default
                    // charset regardless of the utf-8 request header.
                    BufferedReader bufferedReader =
                            new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        result.append(line);
                    }


                    bufferedReader.close();
                } else {
                    // The finally block still disconnects before this empty string reaches the
                    // caller.
                    return "";
                }
            } catch (UnsupportedEncodingException e) {
                // UnsupportedEncodingException, ProtocolException and MalformedURLException are
                // IOException subclasses caught ahead of the IOException branch, so these cases
                // return whatever text was gathered, usually empty, rather than the error marker.
                System.setProperty("http.keepAlive", "false");
                e.printStackTrace();
            } catch (ProtocolException e) {
                System.setProperty("http.keepAlive", "false");
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                System.setProperty("http.keepAlive", "false");
            } catch (IOException e) {
                e.printStackTrace();
                // Drops any partly read body so the caller sees only the marker.
                result = new StringBuilder();
                result.append("###CONNECTIONERROR###");
                System.setProperty("http.keepAlive", "false");
            } catch (Exception e) {
                e.toString();
                result = new StringBuilder();
                result.append("###CONNECTIONERROR###");
                System.setProperty("http.keepAlive", "false");
            }

        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return result.toString();
    }


    /**
     * Only the first non-null object among tbl_temp, tbl_tische, tbl_kunden and zahlen is sent, in
     * that order, and if all are null the POST goes out with an empty body. Returns true only when
     * the server answers exactly 200 and no exception occurs.
     */
    public static boolean postHTTPDaten(String ServiceURL, Cl_DB_AllKlassen.TBL_TEMP tbl_temp, Cl_DB_AllKlassen.TBL_TISCHE tbl_tische, Cl_DB_AllKlassen.TBL_KUNDEN tbl_kunden, Cl_DB_AllKlassen.Zahlen zahlen, int HTTPTIMEOUT) {
        boolean Ok = true;

        String jsonBody = "";
        HttpURLConnection conn = null;

        try {

            if (tbl_temp != null) {
                Gson g = new Gson();
                jsonBody = g.toJson(tbl_temp);
            } else if (tbl_tische != null) {
                Gson g = new Gson();
                jsonBody = g.toJson(tbl_tische);
            } else if (tbl_kunden != null) {
                Gson g = new Gson();
                jsonBody = g.toJson(tbl_kunden);
            } else if (zahlen != null) {
                Gson g = new Gson();
                jsonBody = g.toJson(zahlen);
            }

        } catch (Exception ex) {
            // A serialization failure skips the network step, because the finally block below
            // posts only while Ok is still true.
            Ok = false;
            System.setProperty("http.keepAlive", "false");

        } finally {

            if (Ok) {

                try {

                    URL url = new URL(ServiceURL);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    // Unlike the GET helper, the timeout is used unchanged, and HttpURLConnection
                    // treats 0 as no timeout.
                    conn.setConnectTimeout(HTTPTIMEOUT);
                    conn.setReadTimeout(HTTPTIMEOUT);
                    conn.setInstanceFollowRedirects(false);
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setUseCaches(false);

                    // The body has to be written and the writer closed before getResponseCode,
                    // which sends the request and waits for the reply.
                    Writer wr = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                    wr.write(jsonBody);
                    wr.flush();
                    wr.close();

                    try {

                        int status = conn.getResponseCode();

                        // Any status other than 200, including other 2xx codes, takes the error
                        // branch and makes the call return false.
                        if (status == HttpURLConnection.HTTP_OK) {

                            BufferedReader reader = new BufferedReader(new
                                    InputStreamReader(conn.getInputStream(), "utf-8"));
                            StringBuilder sb = new StringBuilder();
                            String line = null;

                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            reader.close();

                        } else {
                            BufferedReader reader = new BufferedReader(new
                                    InputStreamReader(conn.getErrorStream(), "utf-8"));
                            StringBuilder sb = new StringBuilder();
                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            Ok = false;
                            reader.close();
                            System.setProperty("http.keepAlive", "false");
                        }

                    } catch (org.apache.http.client.ClientProtocolException e) {
                        e.toString();
                        Ok = false;
                        System.setProperty("http.keepAlive", "false");
                    } catch (java.io.IOException io) {
                        io.toString();
                        Ok = false;
                        System.setProperty("http.keepAlive", "false");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Ok = false;
                        System.setProperty("http.keepAlive", "false");
                    }
                } catch (Exception ex) {
                    // Failures while opening the URL, configuring the connection or writing the
                    // body all end here and return false.
                    Ok = false;
                    System.setProperty("http.keepAlive", "false");
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }
        return Ok;
    }
}
