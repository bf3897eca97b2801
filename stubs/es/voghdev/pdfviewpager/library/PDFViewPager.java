// Stand-in for PdfViewPager's PDFViewPager: written from this project's callers (DocLinkActivity
// and its ViewBinding bind it from the layout as R.id.pdfViewPager). A ViewPager that shows the
// pages of a PDFPagerAdapter.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context) {
        super(context);
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        // Unlike PdfViewPager, no layout attribute loads a PDF here.
        super(context, attrs);
    }
}
