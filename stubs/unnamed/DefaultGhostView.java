// Stand-in for androidx.transition's package-private GhostViewPort (with its GhostViewHolder), whose
// holder layer, z-ordering and reference counts would outgrow every caller. Plain form: one ghost per
// view, a view in the parent's overlay that draws the original through the matrix; the original stays
// as it is. removeGhost takes the ghost out of the overlay again.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

class DefaultGhostView extends View implements GhostViewHandle {
    private final View view;
    private final ViewGroup parent;
    private final Matrix matrix;

    private DefaultGhostView(View view, ViewGroup parent, Matrix matrix) {
        super(view.getContext());
        this.view = view;
        this.parent = parent;
        this.matrix = matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (matrix != null) {
            canvas.concat(matrix);
        }
        view.draw(canvas);
    }

    static GhostViewHandle addGhost(View view, ViewGroup viewGroup, Matrix matrix) {
        DefaultGhostView ghost = (DefaultGhostView) view.getTag(androidx.transition.R.id.ghost_view);
        if (ghost == null) {
            ghost = new DefaultGhostView(view, viewGroup, matrix);
            ghost.layout(0, 0, viewGroup.getWidth(), viewGroup.getHeight());
            viewGroup.getOverlay().add(ghost);
            view.setTag(androidx.transition.R.id.ghost_view, ghost);
        }
        return ghost;
    }

    static void removeGhost(View view) {
        DefaultGhostView ghost = (DefaultGhostView) view.getTag(androidx.transition.R.id.ghost_view);
        if (ghost != null) {
            ghost.parent.getOverlay().remove(ghost);
            view.setTag(androidx.transition.R.id.ghost_view, null);
        }
    }
}
