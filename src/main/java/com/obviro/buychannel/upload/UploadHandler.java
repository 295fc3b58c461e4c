package com.obviro.buychannel.upload;

import com.obviro.buychannel.IBuyChannel;

public interface UploadHandler {

    void upload(IBuyChannel channel);

    boolean shouldUpload(IBuyChannel channel);
}
