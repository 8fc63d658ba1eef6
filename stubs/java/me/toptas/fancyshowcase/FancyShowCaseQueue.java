// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase, not served): shows its showcases one after another.
package me.toptas.fancyshowcase;

import java.util.LinkedList;
import java.util.Queue;

public class FancyShowCaseQueue {
    private final Queue<FancyShowCaseView> queue = new LinkedList<>();
    private OnCompleteListener completeListener;

    public FancyShowCaseQueue add(FancyShowCaseView showCaseView) {
        queue.add(showCaseView);
        return this;
    }

    public void setCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    public void show() {
        FancyShowCaseView next = queue.poll();
        if (next == null) {
            if (completeListener != null) {
                completeListener.onComplete();
            }
            return;
        }
        next.setQueueListener(new DismissListener() {
            @Override
            public void onDismiss(String id) {
                show();
            }

            @Override
            public void onSkipped(String id) {
                show();
            }
        });
        next.show();
    }
}
