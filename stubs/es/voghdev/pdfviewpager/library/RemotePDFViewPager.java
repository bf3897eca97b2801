// Stand-in for PdfViewPager's RemotePDFViewPager: written from this project's caller
// (DocLinkActivity: new RemotePDFViewPager(context, url, listener), then in onSuccess
// setAdapter(new PDFPagerAdapter(context, FileUtil.extractFileNameFromURL(url))) and adds it to a
// layout). Creating it starts the download of url into the cache dir under that file name.
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;

public class RemotePDFViewPager extends PDFViewPager {

    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        File destination = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
        new DownloadFile(listener).download(url, destination.getAbsolutePath());
    }
}
