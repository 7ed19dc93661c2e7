/*
 * Reports ad-dialog statistics. It holds a context plus view and ok counts fixed at construction.
 * Either send method targets the stats URL with the counts appended after the common parameters
 * from RequestParams.
 */
package com.raldalin.server.count;

import android.content.Context;

import com.raldalin.server.BaseRequestServer;
import com.raldalin.server.RequestParams;
import com.raldalin.util.HttpUtil;

public class CountRequestServer extends BaseRequestServer{

    private Context mContext;
    private int mShowTimes = 0;
    private int mOkTimes = 0;

    public CountRequestServer(Context context,int showTimes,int okTimes){
        this.mContext = context;
        this.mShowTimes = showTimes;
        this.mOkTimes = okTimes;
    }


    @Override
    public String sendPostToServer() {
        return HttpUtil.sendPost(getRequestUrl(), getRequestData());
    }

    @Override
    public String sendGetToServer() {
        return HttpUtil.sendGet(getRequestUrl(),getRequestData());
    }

    @Override
    protected String getRequestUrl() {
        return RequestParams.COUNT_AD_DIALOG_URL;
    }

    @Override
    protected String getRequestData() {
        return RequestParams.initRequestParams(mContext,buildRequestData());
    }

    /**
     * For counts 5 and 2 this gives "view=5&ok=2", which initRequestParams appends after its
     * shared pairs.
     */
    private String buildRequestData(){
        StringBuilder strBd = new StringBuilder();
        String showTimes = "view="+mShowTimes;
        String okTimes = "ok="+mOkTimes;
        strBd.append(showTimes);
        strBd.append("&");
        strBd.append(okTimes);
        return strBd.toString();
    }
}
