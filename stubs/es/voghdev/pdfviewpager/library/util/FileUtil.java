// Stand-in for PdfViewPager's FileUtil: written from this project's caller (DocLinkActivity opens
// the downloaded PDF by FileUtil.extractFileNameFromURL(url), the name the download was saved as).
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

    /** The part of the URL after its last '/'. */
    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
