package com.example.totomohiro.hnstudy.ui.my.contract;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;

public class ElectronicContractContract {
    interface View extends BaseView {
        void onDownloadError(String errorMsg);

        /**
         * filePath is set only when the file is complete (progress 100).
         */
        void onDownloadSuccess(String filePath, int progress);
    }

    interface Presenter extends BasePresenter<View> {
        void downloadContract(String filePath);
    }
}
