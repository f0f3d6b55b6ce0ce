/*
 * Builds each grid cell as a vertical LinearLayout with a rounded background wrapping a white,
 * centered TextView. Cell height depends on orientation and on the screenWidthDp given at
 * construction. TESORERIA is treated apart: it gets no fill color, and its icon and label appear
 * only in portrait. items supplies both the count and each cell's text, and getItem returns the
 * raw string.
 */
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
 * Adaptador para construir componentes view a partir de un arreglo de string.
 *
 */
public final class GridOpcionesAdapter extends BaseAdapter {

	/**
	 * Contexto de la aplicacion.
	 */
	private Context context;

	/**
	 * String a mostrar en los items.
	 */
	private String []items;

	/**
	 * Ancho de pantalla.
	 */
	private int screenWidthDp;

	/**
	 * Tipo de menu.
	 */
	private int menuType;
	
	/**
	 * Constructor por defecto, recibe como parametro la lista de componentes.
	 * @param context Contexto de la aplicacion.
	 * @param items Lista de elementos.
	 * @param screenWidthDp Ancho de pantalla.
	 * @param menuType Tipo de menu.
	 */
	public GridOpcionesAdapter(final Context context, 
			final String []items, final int screenWidthDp, final int menuType) {
		this.context = context;
		this.items = items;
		this.screenWidthDp = screenWidthDp;
		this.menuType = menuType;
	}

	@Override
	public int getCount() {
		// The count is always the array length, so the array must not be null; an empty array
		// gives an empty grid.
		return items.length;
	}

	@Override
	public Object getItem(final int position) {
		return items[position];
	}

	@Override
	public long getItemId(final int position) {
		// Every item reports id 0, so the id argument of click callbacks is always 0 and only the
		// position tells cells apart.
		return 0;
	}

	@Override
	public View getView(final int position,
			final View convertView,
			final ViewGroup parent) {
		
		// convertView is never used, so each call builds a new item and nothing from a recycled
		// view carries over.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		GradientDrawable gD = new GradientDrawable();
		// GradientDrawable takes the radius in pixels, not dp.
		gD.setCornerRadius(10);

		// Items are compared constant-first, so a null entry does not throw here and falls into
		// the next branch.
		if ("VOLVER".equals(items[position])) {

			// TESORERIA is the only entry that never gets a setColor call, and every other entry
			// ends with this same fill.
			gD.setColor(Color.parseColor("#7B017C"));

		} else if (!"TESORERIA".equals(items[position])) {
			//el item TESORERIA queda sin color de fondo
			
			if (menuType > 0) { 
				
				if (menuType == 15 || menuType == 5 || menuType == 6 || menuType == 7 || menuType == 8) {
					
					"DEPOSITOS".equals(items[position]);
					
				} else if (menuType == 1 || menuType == 3 || menuType == 9 || menuType == 10 || menuType == 11) {
					
					"COMPRAS".equals(items[position]);
					
				} else if (menuType == 2 || menuType == 4 ||  menuType == 12 ||  menuType == 13 || menuType == 14) { 
					
					"VENTAS".equals(items[position]);

				}
			}

			// Reached for any menuType whenever the entry is neither VOLVER nor TESORERIA,
			// including a null entry.
			gD.setColor(Color.parseColor("#7B017C"));
		}

		// A new drawable is made for every cell, so no two cells share background state.
		layout.setBackground(gD);

		TextView button = new TextView(context);
		ViewGroup.LayoutParams params;
		
		// Heights are raw pixels. In landscape they are 48 below 360dp and 78 otherwise. In
		// portrait they are 148 from 360dp up and 58 below.
		if (context.getResources().getConfiguration().orientation 
				== Configuration.ORIENTATION_LANDSCAPE) {
			
			// Landscape example: 320dp gives a height of 48, while 360dp or 411dp gives 78.
			if (this.screenWidthDp < 360) {
				
				params = new ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.WRAP_CONTENT, 48);
				
			} else {
				
				params = new ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.WRAP_CONTENT, 78);
			}
			
		} else {
			
			// Portrait example: 360 and 400 both take 148 through separate branches, while 320
			// takes 58.
			if (this.screenWidthDp == 360) {
				
				params = new ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.WRAP_CONTENT, 148);
				
			} else if (this.screenWidthDp > 360) {
				
				params = new ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.WRAP_CONTENT, 148);

			} else {
				
				params = new ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.WRAP_CONTENT, 58);
			}
		}
		
		// Only the height is fixed, and the width wraps the text.
		button.setLayoutParams(params);
		// TESORERIA has no label by default. Its text is restored only in portrait from 361dp up,
		// at the icon branch below.
		if (!"TESORERIA".equals(items[position])) {
		    button.setText(items[position]);
		}
        // White text applies to every entry, including TESORERIA's label when it is shown.
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // In landscape TESORERIA gets neither text nor icon.
        if (context.getResources().getConfiguration().orientation 
                == Configuration.ORIENTATION_PORTRAIT && "TESORERIA".equals(items[position])) {
            
            // Below 361dp the small icon is used, and below 321dp the padding shrinks from 30/10
            // to 5/5.
            if (this.screenWidthDp < 361) {
                
                // The icon goes in the top drawable slot, and no label is set in this width range.
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icono_tes_30x30, 0, 0);
                if (this.screenWidthDp < 321) {
                    
                    button.setPadding(0, 5, 0, 5);
                    
                } else {
                
                    button.setPadding(0, 30, 0, 10);
                }
                
            } else {
                // From 361dp up, the larger icon is used with the label shown below it and even
                // 10px padding.
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icono_tes_50x50, 0, 0);
                button.setText(items[position]);
                button.setPadding(0, 10, 0, 10);
            }
            
        }
        // The returned layout, not the TextView, is the view the grid places for this position.
        layout.addView(button);
		return layout;
	}
}
