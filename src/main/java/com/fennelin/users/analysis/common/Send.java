/*
 * Uploads queued report files and user log files to a server by HTTP POST, through one shared
 * client created on first use with 30-second connect and read timeouts. sendReport reads the
 * report rows of one type from the database adapter and posts each report file to its row's URL.
 * It drops a row once the post succeeds or the file is missing or tiny, then calls upload to push
 * the app's user_log_ files. Both routes end in a sendFile2Server overload, which deletes the file
 * on HTTP 200 and returns success as a boolean. The instance methods that send are synchronized,
 * so requests on the shared client run one at a time.
 */
package com.fennelin.users.analysis.common;

import android.content.Context;

import com.fennelin.users.analysis.collect.DatabaseAdapater;
import com.fennelin.users.analysis.entity.Report;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Send {
    private static final String LOG_TAG = Send.class.getName();
    /**
     * In milliseconds, so 30000 is 30 seconds. It and socketTimeout are set on the client once, in
     * the constructor, and are also passed unchanged to each sendFile2Server call.
     */
    private static final int connectionTimeOut = 30000;
    private static final int socketTimeout = 30000;
    /**
     * Singleton instance, created on the first getSend call and kept for the life of the process.
     */
    private static Send send = null;
    /**
     * Every request uses this client. DefaultHttpClient's default connection manager holds a
     * single connection, so each response body is consumed in a finally block before the next
     * request.
     */
    DefaultHttpClient httpclient = null;

    private Send() {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, connectionTimeOut);
        HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);

        httpclient = new DefaultHttpClient(httpParams);
    }

    /**
     * The class lock stops two first callers from each building a client; every later call returns
     * the same instance.
     */
    public synchronized static Send getSend() {
        if (send == null) {
            send = new Send();
        }
        return send;
    }

    /**
     * send reports
     */
    public synchronized void sendReport(Context cx, int reportType) {

        // check network env
        if (!CommonUtil.isNetworkAvailable(cx)) {
            // While offline, nothing is read from the database, so the queued rows wait for a
            // later call.
            return;
        }

        // get report list from DB
        List<Report> rlist = DatabaseAdapater.getDatabaseAdapater(cx)
                .getReportList(String.valueOf(reportType));
        // send each type's report
        if (rlist != null) {
            for (Report r : rlist) {
                try {
                    File logFile = new File(r.getPath());
                    // A missing file, or one of 10 bytes or less, is treated as empty and its row
                    // is deleted with no request. For example, a 10-byte file is dropped, while an
                    // 11-byte file is posted.
                    if (logFile.exists() && logFile.length() > 10) {
                        if (sendFile2Server(cx, r.getUrl(), r.getPath(),
                                r.getType(), connectionTimeOut, socketTimeout)) {
                            // The row is removed only on true, which means HTTP 200 or a file that
                            // vanished before the post. Any other status keeps the row for the
                            // next run.
                            DatabaseAdapater.getDatabaseAdapater(cx)
                                    .deleteReport(r.getId());
                        }
                    } else {
                        DatabaseAdapater.getDatabaseAdapater(cx).deleteReport(
                                r.getId());
                    }

                } catch (Exception e) {
                    // Catching per report keeps one failing row from stopping the rest of the
                    // list.
                    CommonUtil.printELog(LOG_TAG + "-sendReport", "", e);
                }
            }
        }
        // Runs even when the list is null or empty, so user log files are pushed on every call
        // made while online.
        upload(cx, reportType);
    }

    /**
     * 上传存储目录中的用户日志文件
     */
    private synchronized void upload(Context context, int reportType) {
        File loger_path = context.getFilesDir();
        File[] files = loger_path.listFiles();
        // listFiles returns null when the directory cannot be listed; an empty array means there
        // is nothing to post.
        if (files == null || files.length <= 0) return;
        for (File f : files) {
            if (f.length() > 10) {
                // Only entries whose absolute path contains user_log_ and that are larger than 10
                // bytes are posted; everything else in the directory is left in place.
                if (f.getAbsolutePath().contains("user_log_")) {
                    // reportType here only shows up in log lines.
                    if (sendFile2Server(context, CommonConfig.UPLOAD_USERINFO_PATH, f.getAbsolutePath(),
                            reportType, connectionTimeOut, socketTimeout)) {
                        // This repeats the deletion sendFile2Server already performs on HTTP 200,
                        // and its result is ignored.
                        f.delete();
                    }
                }
            }
        }
        // Runs after the loop, whether or not any upload succeeded.
        DatabaseAdapater.getDatabaseAdapater(context).deleteReport();
    }

    /**
     * Counts every entry in the app's files directory, including directories and non-log files,
     * and returns 0 when the directory cannot be listed.
     */
    public int getFileNum(Context context) {
        File loger_path = context.getFilesDir();
        File[] files = loger_path.listFiles();
        if (files == null) return 0;
        return files.length;
    }

    /**
     * 发送文件到服务器
     */
    private synchronized boolean sendFile2Server(Context cx, String url,
                                                 String reportPath, int reportType, int connectionTimeOut,
                                                 int socketTimeout) {
        if (!CommonUtil.isNetworkAvailable(cx)) {
            CommonUtil.printELog(LOG_TAG + "-sendFile2Server",
                    "No available Network");
            return false;
        }
        File file = null;
        HttpPost httppost = new HttpPost(url);
        // With a null or empty path, no body is attached and the POST is sent without one.
        if (reportPath != null && !reportPath.equals("")) {
            file = new File(reportPath);
            if (!file.exists()) {
                // A missing file counts as delivered, so callers discard its database row instead
                // of retrying it on every run.
                return true;
            }
            // The file is streamed from disk as the request body, sent with this content type.
            FileEntity tmp = new FileEntity(file, "binary/octet-stream");
            httppost.setEntity(tmp);
        }
        HttpResponse response = null;
        try {
            response = httpclient.execute(httppost);
            int statusCode = response.getStatusLine().getStatusCode();
            // Only status 200 counts as success; other 2xx codes, such as 204, are logged as
            // failures and end in false.
            if (statusCode == HttpStatus.SC_OK) {
                CommonUtil.printDLog(
                        LOG_TAG + "-sendReport",
                        "Send Successed! report_type=" + reportType + " , report "
                                + reportPath + " deleted, size:" + file.length());
                // The file is deleted here, before the caller removes the database row.
                file.delete();
                return true;
            } else {

                CommonUtil.printDLog(LOG_TAG + "-sendFile2Server",
                        "report submition failed, Statas code =" + statusCode
                                + " , type = " + reportType +
                                " , url = " + url);
            }
        } catch (ClientProtocolException e) {
            CommonUtil.printDLog(LOG_TAG + "-sendFile2Server",
                    "report submition failed :" + e.getMessage());
        } catch (IOException e) {
            CommonUtil.printDLog(LOG_TAG + "-sendFile2Server",
                    "report submition failed :" + e.getMessage());
        } catch (IllegalStateException e) {
            CommonUtil.printDLog(LOG_TAG + "-sendFile2Server",
                    "report submition failed :" + e.getMessage());
        } catch (Exception e) {
            // This last catch means any exception from the request or its handling ends in a
            // return of false.
            CommonUtil.printDLog(LOG_TAG + "-sendFile2Server",
                    "report submition failed :" + e.getMessage());
        } finally {
            if (response != null) {
                try {
                    // Consuming the body releases the client's single connection; without this,
                    // the next execute on the shared client can fail because that connection is
                    // still held.
                    response.getEntity().consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Follows the same steps as the path-based overload, but takes the File directly and always
     * posts to CommonConfig.UPLOAD_USERINFO_PATH; ShareLogEntitiy.uploadLog calls it.
     */
    public synchronized boolean sendFile2Server(Context cx, File file, int reportType,
                                                int connectionTimeOut,
                                                int socketTimeout) {
        if (!CommonUtil.isNetworkAvailable(cx)) {
            CommonUtil.printELog(LOG_TAG + "-sendFile2Server",
                    "No available Network");
            return false;
        }

        HttpPost httppost = new HttpPost(CommonConfig.UPLOAD_USERINFO_PATH);
        // A file that no longer exists counts as delivered, and true is returned without a
        // request.
        if (file != null && !file.exists()) {
            return true;
        }
        FileEntity tmp = new FileEntity(file, "binary/octet-stream");
        httppost.setEntity(tmp);

        HttpResponse response = null;
        try {
            response = httpclient.execute(httppost);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                CommonUtil.printDLog(
                        LOG_TAG + "-sendReport",
                        "Send Successed! report_type=" + reportType + " , report "
                                + file.getAbsolutePath() + " deleted, size:" + file.length());
                // The uploaded file is removed on success, so a delivered report is not posted
                // again.
                file.delete();
                return true;
            } else {

                CommonUtil.printDLog(LOG_TAG + "-sendFile2Server",
                        "report submition failed, Statas code =" + statusCode
                                + " , type = " + reportType +
                                " , url = " + CommonConfig.UPLOAD_USERINFO_PATH);
            }
        } catch (ClientProtocolException e) {
            CommonUtil.printDLog(LOG_TAG + "-sendFile2Server",
                    "report submition failed :" + e.getMessage());
        } catch (IOException e) {
            CommonUtil.printDLog(LOG_TAG + "-sendFile2Server",
                    "report submition failed :" + e.getMessage());
        } catch (IllegalStateException e) {
            CommonUtil.printDLog(LOG_TAG + "-sendFile2Server",
                    "report submition failed :" + e.getMessage());
        } catch (Exception e) {
            CommonUtil.printDLog(LOG_TAG + "-sendFile2Server",
                    "report submition failed :" + e.getMessage());
        } finally {
            if (response != null) {
                try {
                    // Releases the connection in the same way as the path-based overload, so the
                    // shared client can send the next request.
                    response.getEntity().consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
