package app.bus.ui;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.helpers.HidingScrollListener;

/**
 * <p><b>Descripción general:</b> Listener para controlar el comportamiento de la toolbar durante el scroll</p>
 * <p><b>Funcionalidades:</b></p>
 * <ul>
 *   <li>Ajusta la posición de la toolbar durante el scroll</li>
 *   <li>Muestra/oculta la toolbar con animaciones suaves</li>
 *   <li>Controla la interacción entre scroll y elementos de interfaz</li>
 * </ul>
 */
class ToolbarScrollListener2 extends HidingScrollListener
{
    final RouteListFragment.StopLoadTask holder;

    ToolbarScrollListener2(RouteListFragment.StopLoadTask holder, Context context)
    {
        super(context);
        this.holder = holder;
    }

    @Override
    public void onOffsetChanged(int offset){
        // Only tabLayout is checked, so toolbar must be non-null whenever tabLayout is.
        if(holder.fragment.tabLayout!=null){
            // Both bars move up by the scrolled amount, e.g. an offset of 40 gives a translation
            // of -40.
            holder.fragment.toolbar.setTranslationY(-offset);
            holder.fragment.tabLayout.setTranslationY(-offset);

        }
    }

    @Override
    public void onShow()
    {
        if(holder.fragment.tabLayout != null)
        {
            // Showing decelerates and hiding accelerates, both with factor 2, back to translation
            // 0.
            holder.fragment.toolbar.animate().translationY(0.0F).setInterpolator(new DecelerateInterpolator(2.0F)).start();
            holder.fragment.tabLayout.animate().translationY(0.0F).setInterpolator(new DecelerateInterpolator(2.0F)).start();
        }
    }

    @Override
    public void onHide()
    {
        if(holder.fragment.tabLayout != null)
        {
            // Hiding moves both bars up by counter, the distance taken as fully hidden.
            holder.fragment.toolbar.animate().translationY(-holder.fragment.counter).setInterpolator(new AccelerateInterpolator(2.0F)).start();
            holder.fragment.tabLayout.animate().translationY(-holder.fragment.counter).setInterpolator(new AccelerateInterpolator(2.0F)).start();
        }
    }
}
