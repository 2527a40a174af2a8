/*
 * Handles the update dialog's button. It prints the download URL carried by the GetVersion it was
 * built with and asks the owning VersionCheckHandler's activity to download the APK from it,
 * whichever button index is reported.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.DialogInterface;

import cn.zenvinex.yiliaoq.domain.GetVersion;

class UpdateClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final VersionCheckHandler owner;
    private final GetVersion version;

    UpdateClickListener(VersionCheckHandler owner, GetVersion version)
    {
        this.owner = owner;
        this.version = version;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        String url = version.url;
        System.out.println("\u4E0B\u8F7D\uFF1A" + url);
        owner.activity.downloadApk(url);
    }
}
