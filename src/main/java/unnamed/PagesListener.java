package unnamed;

import com.soldebex.pdf.Page;

public interface PagesListener {
    void onPagesReady(Page[] pageArr);
}
