/*
 * Holds the fields of one share event and turns them into a JSON log entry, adding app, device and
 * network details. uploadLog ships that entry in the background. On a new thread it builds the
 * JSON, compresses it with GZip and has ReportBuilder write it to a report file of type 7. It then
 * posts that file through the shared Send instance. The setters only store values; nothing is read
 * from the Context until getJsonLog runs.
 */
package com.fennelin.users.analysis.entity;

import android.content.Context;

import com.fennelin.users.analysis.UID;
import com.fennelin.users.analysis.buildreport.ReportBuilder;
import com.fennelin.users.analysis.common.CommonConfig;
import com.fennelin.users.analysis.common.CommonUtil;
import com.fennelin.users.analysis.common.GZip;
import com.fennelin.users.analysis.common.OpenUDID;
import com.fennelin.users.analysis.common.Send;
import com.fennelin.users.analysis.mobilephoneInfo.PhoneParameter;

import java.io.File;

import org.json.JSONStringer;

/**
 * One share event. Every field except id defaults to an empty string, "-" (status) or "text"
 * (share_type), so the JSON always carries each key.
 */
public class ShareLogEntitiy implements LogDataInterFace {

    /**
     * Field initializers run before this body, so id first holds an empty string and is then
     * replaced by a UID.getUID() value; setId can still overwrite it.
     */
    public ShareLogEntitiy() {
        id = UID.getUID();
    }

    private String id = "";
    private String status = "-";//分享状态
    private String time = "";//分享时间
    private String share_page = "";//分享页面
    private String share_sns = "";//分享SNS平台
    private String share_title = "";//分享标题
    private String share_content = "";//分享内容
    private String share_type = ShareType.text.name();//分享类型
    private String share_url = "";//分享连接
    private String share_src = "";//分享图片链接
    private String extra = ""; //额外数据

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShare_page() {
        return share_page;
    }

    public void setShare_page(String share_page) {
        this.share_page = share_page;
    }

    public String getShare_sns() {
        return share_sns;
    }

    public void setShare_sns(String share_sns) {
        this.share_sns = share_sns;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_src() {
        return share_src;
    }

    public void setShare_src(String share_src) {
        this.share_src = share_src;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Builds one flat JSON object whose share keys come from CommonConfig. The network type and
     * the OpenUDID value are each fetched twice, once for the null test and once for the value,
     * and a null becomes an empty string. The id field is not written.
     */
    @Override
    public String getJsonLog(Context ct) {
        JSONStringer js = new JSONStringer();
        try {
            js.object()
                    .key("time").value(time)
                    .key("type").value("type_shareinfo")
                    .key(PhoneParameter.PHONE_SOFTNAME).value(ct.getPackageName() == null ? "" : ct.getPackageName())
                    .key(PhoneParameter.PHONE_SOFTVERSION).value(CommonUtil.getVersion(ct))
                    .key("appkey").value(CommonUtil.getAppKey(ct))
                    .key("cpid").value(CommonUtil.getChannelId(ct))
                    .key("sdk_version").value("1.8.7")
                    .key(PhoneParameter.PHONE_OPEN_UDID).value(OpenUDID.getCorpUDID("com.fennelin") == null ? "" : OpenUDID.getCorpUDID("com.fennelin"))
                    .key(CommonConfig.SHARE_SNS).value(getShare_sns())
                    .key(CommonConfig.SHARE_TITLE).value(getShare_title())
                    .key(CommonConfig.SHARE_CONTENT).value(getShare_content())
                    .key(CommonConfig.SHARE_TYPE).value(getShare_type())
                    .key(CommonConfig.SHARE_SRC).value(getShare_src())
                    .key(CommonConfig.SHARE_URL).value(getShare_url())
                    .key(CommonConfig.SHARE_PAGE).value(getShare_page())
                    .key(CommonConfig.SHARE_STATUS).value(getStatus())
                    .key(CommonConfig.SHARE_NETWORK).value(CommonUtil.getNetworktype(ct) == null ? "" : CommonUtil.getNetworktype(ct))
                    .key(CommonConfig.SHARE_EXTRA).value(getExtra())
                    .endObject();
        } catch (Exception e) {
            // Errors raised while building the JSON are logged here rather than passed to the
            // caller.
            CommonUtil.printELog("shareLogEntitity", e.getMessage());
        }
        // JSONStringer writes each forward slash as \/, and this replace turns it back, so a value
        // a/b appears in the output as a/b rather than a\/b.
        return js.toString().replace("\\/", "/");

    }


    /**
     * The lock covers only creating and starting the thread. The JSON building and the upload run
     * afterwards on that thread, so two calls can overlap their work, though Send still posts one
     * file at a time.
     */
    public synchronized static void uploadLog(final ShareLogEntitiy logEntitiy, final Context ct) {
        Thread sendThread = new Thread(new Runnable() {
            public void run() {
                String jsonlog = logEntitiy.getJsonLog(ct);
                // The same 7 is passed to the ReportBuilder constructor, to buildReportFile and to
                // Send, which writes it into its log lines.
                ReportBuilder reportBuilder = new ReportBuilder(ct, 7);
                CommonUtil.printDLog("fennelin_sdk", "提交share ---> "+jsonlog);
                File file = reportBuilder.buildReportFile(GZip.compress(ct, jsonlog), 7);
                // The result is ignored, and Send deletes the file only on HTTP 200, so after a
                // failed post the file stays on disk.
                Send.getSend().sendFile2Server(ct, file, 7,
                        30000, 30000);
            }
        });
        // Each call starts its own new Thread instead of going through ThreadPoolUtils.
        sendThread.start();
    }
}
