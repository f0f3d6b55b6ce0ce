package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tusaldovirtual.R;

/**
 * Provee las vistas de los ítems de los menús de opciones.
 */
public final class MenuGridAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    private int screenWidth;
    private int menuType;

    /**
     * Crea un nuevo objeto MenuGridAdapter.
     * @param context Contexto de ejecución
     * @param items Arreglo con los textos de los ítems que formarán la grilla
     * @param width Ancho de pantalla disponible
     * @param menuType Tipo de menú que se evalúa
     */
    public MenuGridAdapter(Context context, String[] items, int width, int menuType) {
        // width is compared against thresholds of 320 and 360 in getView, so it must be in the
        // same units.
        this.context = context;
        this.items = items;
        screenWidth = width;
        this.menuType = menuType;
    }

    /**
     * Obtiene la cantidad total de ítems que contiene el menú.
     * @return Número de ítems que contiene el menú
     */
    @Override
    public int getCount() {
        // The grid has exactly as many cells as items.
        return items.length;
    }

    /**
     * Obtiene un item determinado.
     * @param i Índice del elemento a recuperar
     * @return Objeto que se encuentra en la posición señalada por i
     */
    @Override
    public Object getItem(int i) {
        return items[i];
    }

    /**
     * Obtiene el identificador de un elemento del menú.
     * @param i Índice del elemento de la lista
     * @return Identificador de elemento (siempre 0)
     */
    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so items can only be told apart by position.
        return 0;
    }

    /**
     * Devuelve la vista asociada al elemento del menú indicado.
     * @param i Índice del elemento a evaluar
     * @param view Vista del ítem que se recibe (recuperada o nueva)
     * @param viewGroup Contenedor gráfico
     * @return Objeto View que representa al elemento del menú señalado
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new layout is built on every call; the view passed in for reuse is not used.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(10);
        // VOLVER is filled with #002B5A and ADMIN gets no fill, only the rounded corners. Every
        // other item ends up with #0165A6 whatever menuType holds.
        if ("VOLVER".equals(items[i])) {
            drawable.setColor(Color.parseColor("#002B5A"));
        } else {
            if (!"ADMIN".equals(items[i])) {
                if (menuType > 0) {
                    switch (menuType) {
                        case 1:
                        case 4:
                        case 5:
                        case 9:
                            //Menú de RECLAMOS
                            if ("RECLAMOS".equals(items[i])) {

                            }
                            break;

                        case 2:
                            if ("ACTUALIZAR".equals(items[i])) {

                            }
                            break;

                        case 11:
                            if ("CAMBIO CLAVE".equals(items[i])) {

                            }
                            break;

                        case 3:
                        case 6:
                        case 7:
                        case 8:
                        case 10:
                            //Menú de CUENTAS
                            if ("CUENTAS".equals(items[i])) {

                            }
                            break;
                    }
                }
                drawable.setColor(Color.parseColor("#0165A6"));
            }
        }

        // set background color
        layout.setBackground(drawable);

        //Definición del estilo del texto
        TextView textView = new TextView(context);

        //Dimensionar el control de texto dependiendo del ancho de pantalla y la orientación
        ViewGroup.LayoutParams params;
        //Verifica la orientación del dispositivo
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //Orientación horizontal
            if (screenWidth < 360) {
                // Landscape: width below 360 gets height 48, otherwise 78. Heights are raw pixel
                // values.
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        48);
            } else {
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        78);
            }
        } else {
            //Orientación vertical
            if (screenWidth == 360) {
                // Portrait: width 360 and above gets height 148, narrower screens 58.
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        148);
            } else if (screenWidth > 360) {
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        148);
            } else {
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        58);
            }
        }

        textView.setLayoutParams(params);
        //Establece el texto del botón
        if (!"ADMIN".equals(items[i])) {
            // Every item except ADMIN shows its label here. ADMIN shows its label only in portrait
            // with width above 360, where it is set together with the larger icon.
            textView.setText(items[i]);
            textView.setPadding(5, 0, 5, 0);
        }
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);

        int orientation = context.getResources().getConfiguration().orientation;

        // Only in portrait does ADMIN get an icon; in landscape it shows neither icon nor text.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if ("ADMIN".equals(items[i])) {
                //vertical - botón de administración
                if (screenWidth < 361) {
                    //  <= 360
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icono_admin_30x30, 0, 0);
                    // Portrait widths: up to 320 use the small icon with padding 5/5, 321 to 360
                    // the small icon with 30/10, above 360 the 50x50 icon with its label.
                    if (screenWidth < 321) {
                        textView.setPadding(0, 5, 0, 5);
                    } else {
                        textView.setPadding(0, 30, 0, 10);
                    }
                } else {
                    //> 360
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icono_admin_50x50, 0, 0);
                    textView.setText(items[i]);
                    textView.setPadding(0, 10, 0, 10);
                }
            }

        }
        //Añade control de texto de ítem al layout
        layout.addView(textView);

        return layout;
    }
}
