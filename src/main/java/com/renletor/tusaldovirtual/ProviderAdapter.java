/*
 * Grid adapter that shows each provider item either as a logo tile or, when no logo is known, as a
 * white text label. getView splits the item on ';' and passes the first part to
 * resolveLogoResource. That method maps the name to a drawable id, or returns 0 for an unknown
 * name. A result of 0 makes getView take the text branch instead of the image branch. The
 * screenWidth given at construction drives both the logo choice, with mini variants at 400 or
 * less, and the tile heights. Every call builds a fresh view tree.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tusaldovirtual.R;

public final class ProviderAdapter extends BaseAdapter
{
    private Context context;
    private String[] items;
    /**
     * Scratch split of the item currently being drawn; it is overwritten on each getView call.
     */
    private String[] parts;
    
    /**
     * Used in two ways: resolveLogoResource compares it against 400 to choose regular or mini
     * logos, and getView compares it against 360 to choose heights.
     */
    private int screenWidth;
    
    public ProviderAdapter(Context context, String[] items,int screenWidth)
    {
      this.context = context;
      this.items = items;
      this.screenWidth = screenWidth;
    }	

    // returns the logo drawable for the provider, or 0 when there is none
    private int resolveLogoResource(String proveedor)
    {
        // Only widths strictly above 400 take the regular-logo branch; a width of exactly 400 gets
        // the mini variants in the else branch.
        if (this.screenWidth > 400)
    	{
    	    // For the first eight names, both the literal and the input are upper-cased, so any
    	    // letter case matches; "claro", "CLARO" and "Claro" all resolve alike.
    	    if("Movistar".toUpperCase().equals(proveedor.toUpperCase()))
    	    {
    	        // Each branch looks up a resource name first and returns the drawable id only when
    	        // that name is not null, otherwise 0; the name itself is then discarded.
    	        String resourceName = this.context.getResources().getResourceName(R.drawable.movistarw);
    	        
    	        if (resourceName != null)
    	        {
    	            return R.drawable.movistarw;
                }
    	        else
    	            return 0;
    	    }
    	    else
            if("Claro".toUpperCase().equals(proveedor.toUpperCase()))
            {
            	String resourceName=this.context.getResources().getResourceName(R.drawable.clarow);
            	if(resourceName!=null)
            	{
            		return R.drawable.clarow;
            	}
            	else
                    return 0;
            }
            else
            if("Personal".toUpperCase().equals(proveedor.toUpperCase()))
            {
            	String resourceName=this.context.getResources().getResourceName(R.drawable.personalw);
            	if(resourceName!=null)
            	{
            		return R.drawable.personalw;
            	}
            	else
                    return 0;
            }	
            else
            	if("Nextel".toUpperCase().equals(proveedor.toUpperCase()))
                {
                	String resourceName=this.context.getResources().getResourceName(R.drawable.nextelw);
                	if(resourceName!=null)
                	{
                		return R.drawable.nextelw;
                	}
                	else
                        return 0;
                }	
                else
            	if("Directv".toUpperCase().equals(proveedor.toUpperCase()))
                {
                	String resourceName=this.context.getResources().getResourceName(R.drawable.directvw);
                	if(resourceName!=null)
                	{
                		return R.drawable.directvw;
                	}
                	else
                        return 0;
                }
                else
                if("Tuenti".toUpperCase().equals(proveedor.toUpperCase()))
                {
                	String resourceName=this.context.getResources().getResourceName(R.drawable.quam);
                	if(resourceName!=null)
                	{
                		return R.drawable.tuentiw;
                	}
                    else
                        return 0;
                }
                else
                if("GranDT".toUpperCase().equals(proveedor.toUpperCase()))
                {
                	String resourceName=this.context.getResources().getResourceName(R.drawable.grandtw);
                	if(resourceName!=null)
                	{
                		return R.drawable.grandtw;
                	}
                    else
                        return 0;
                }
                else
                if("Nuestro".toUpperCase().equals(proveedor.toUpperCase()))
                {
                	String resourceName=this.context.getResources().getResourceName(R.drawable.nuestrow);
                	if(resourceName!=null)
                	{
                		return R.drawable.nuestrow;
                	}
                    else
                        return 0;
                }
                else
                if("AZULTEL".equals(proveedor.toUpperCase()))
                {
                	String resourceName=this.context.getResources().getResourceName(R.drawable.azultelw);
                	if(resourceName!=null)
                	{
                		return R.drawable.azultelw;
                	}
                    else
                        return 0;
                }
                else
                    if("CROSSFONE".equals(proveedor.toUpperCase()))
                    {
                    	String resourceName=this.context.getResources().getResourceName(R.drawable.crossfonew);
                    	if(resourceName!=null)
                    	{
                    		return R.drawable.crossfonew;
                    	}
                        else
                            return 0;
                    }	
                else
                if("IDT".equals(proveedor.toUpperCase()))
                {
                	String resourceName=this.context.getResources().getResourceName(R.drawable.idtw);
                	if(resourceName!=null)
                	{
                		return R.drawable.idtw;
                	}
                    else
                        return 0;
                }
                else
                if("LLAMADAS NET".equals(proveedor.toUpperCase()))
                {
                	String resourceName=this.context.getResources().getResourceName(R.drawable.llamadanetw);                	
                	if(resourceName!=null)
                	{
                		return R.drawable.llamadanetw;
                	}
                    else
                        return 0;
                }
                else
                if("PAYSAFECARD".equals(proveedor.toUpperCase()))
                {
                	String resourceName=this.context.getResources().getResourceName(R.drawable.paysafecardw);
                	if(resourceName!=null)
                	{
                		return R.drawable.paysafecardw;
                	}
                    else
                        return 0;
                }
                else
                if("TELETEL".equals(proveedor.toUpperCase()))
                {
                	String resourceName=this.context.getResources().getResourceName(R.drawable.teletelw);
                	if(resourceName!=null)
                	{
                		return R.drawable.teletelw;
                	}
                    else
                        return 0;
                }
                else
                if("VERAZ".equals(proveedor.toUpperCase()))
                {
                	String resourceName=this.context.getResources().getResourceName(R.drawable.verazw);
                	if(resourceName!=null)
                	{
                		return R.drawable.verazw;
                	}
                    else
                        return 0;
                }
                else
                return 0;
    	}
    	else
    	{
    		
		    		 // At width 400 or less, the same names are checked in the same order. Several
		    		 // now return a mini drawable while the null check still looks up the regular
		    		 // one; the others return the same logo as the wide branch.
		    		 if("Movistar".toUpperCase().equals(proveedor.toUpperCase()))
			    	    {
			    	    	String resourceName=this.context.getResources().getResourceName(R.drawable.movistarw);
			    	    	if(resourceName!=null)
			    	    	{
			    	    		return R.drawable.movistarw;
			    	    	}
			    	    	else
			    	            return 0;
			    	    }
			    	    else
			            if("Claro".toUpperCase().equals(proveedor.toUpperCase()))
			            {
			            	String resourceName=this.context.getResources().getResourceName(R.drawable.clarow);
			            	if(resourceName!=null)
			            	{
			            		return R.drawable.clarow;
			            	}
			            	else
			                    return 0;
			            }
			            else
			            if("Personal".toUpperCase().equals(proveedor.toUpperCase()))
			            {
			            	String resourceName=this.context.getResources().getResourceName(R.drawable.personalw);
			            	if(resourceName!=null)
			            	{
			            		// For example, with this name, screenWidth 360 returns
			            		// R.drawable.personalwmini, while 411 returns
			            		// R.drawable.personalw.
			            		return R.drawable.personalwmini;
			            	}
			            	else
			                    return 0;
			            }	
			            else
			            	if("Nextel".toUpperCase().equals(proveedor.toUpperCase()))
			                {
			                	String resourceName=this.context.getResources().getResourceName(R.drawable.nextelw);
			                	if(resourceName!=null)
			                	{
			                		return R.drawable.nextelwmini;
			                	}
			                	else
			                        return 0;
			                }	
			                else
			            	if("Directv".toUpperCase().equals(proveedor.toUpperCase()))
			                {
			                	String resourceName=this.context.getResources().getResourceName(R.drawable.directvw);
			                	if(resourceName!=null)
			                	{
			                		return R.drawable.directvw;
			                	}
			                	else
			                        return 0;
			                }
			                else
			                if("Tuenti".toUpperCase().equals(proveedor.toUpperCase()))
			                {
			                	String resourceName=this.context.getResources().getResourceName(R.drawable.quam);

			                	if(resourceName!=null)
			                	{
			                		return R.drawable.tuentiw;
			                	}
			                    else
			                        return 0;
			                }
			                else
			                if("GranDT".toUpperCase().equals(proveedor.toUpperCase()))
			                {
			                	String resourceName=this.context.getResources().getResourceName(R.drawable.grandtw);
			                	if(resourceName!=null)
			                	{
			                		return R.drawable.grandtw;
			                	}
			                    else
			                        return 0;
			                }
			                else
			                if("Nuestro".toUpperCase().equals(proveedor.toUpperCase()))
			                {
			                	String resourceName=this.context.getResources().getResourceName(R.drawable.nuestrow);
			                	if(resourceName!=null)
			                	{
			                		// The same full-versus-mini switch applies to this name and to
			                		// the remaining mini returns below.
			                		return R.drawable.nuestrowmini;
			                	}
			                    else
			                        return 0;
			                }
			                else
			                if("AZULTEL".equals(proveedor.toUpperCase()))
			                {
			                	String resourceName=this.context.getResources().getResourceName(R.drawable.azultelw);
			                	if(resourceName!=null)
			                	{
			                		return R.drawable.azultelw;
			                	}
			                    else
			                        return 0;
			                }
			                else
			                    if("CROSSFONE".equals(proveedor.toUpperCase()))
			                    {
			                    	String resourceName=this.context.getResources().getResourceName(R.drawable.crossfonew);
			                    	if(resourceName!=null)
			                    	{
			                    		return R.drawable.crossfonew;
			                    	}
			                        else
			                            return 0;
			                    }	
			                else
			                if("IDT".equals(proveedor.toUpperCase()))
			                {
			                	String resourceName=this.context.getResources().getResourceName(R.drawable.idtw);
			                	if(resourceName!=null)
			                	{
			                		return R.drawable.idtw;
			                	}
			                    else
			                        return 0;
			                }
			                else
			                if("LLAMADAS NET".equals(proveedor.toUpperCase()))
			                {
			                	String resourceName=this.context.getResources().getResourceName(R.drawable.llamadanetw);
			                	if(resourceName!=null)
			                	{
			                		return R.drawable.llamadanetmini;
			                	}
			                    else
			                        return 0;
			                }
			                else
			                if("PAYSAFECARD".equals(proveedor.toUpperCase()))
			                {
			                	String resourceName=this.context.getResources().getResourceName(R.drawable.paysafecardw);
			                	if(resourceName!=null)
			                	{
			                		return R.drawable.paysafecardmini;
			                	}
			                    else
			                        return 0;
			                }
			                else
			                if("TELETEL".equals(proveedor.toUpperCase()))
			                {
			                	String resourceName=this.context.getResources().getResourceName(R.drawable.teletelw);
			                	if(resourceName!=null)
			                	{
			                		return R.drawable.teletelmini;
			                	}
			                    else
			                        return 0;
			                }
			                else
			                if("VERAZ".equals(proveedor.toUpperCase()))
			                {
			                	String resourceName=this.context.getResources().getResourceName(R.drawable.verazw);
			                	if(resourceName!=null)
			                	{
			                		return R.drawable.verazmini;
			                	}
			                    else
			                        return 0;
			                }
			                else
			                	
			                return 0;
    	}
    }
    
    @Override
    public int getCount()
    {
      return items.length;
    }

    @Override
    public Object getItem(int position)
    {
      return items[position];
    }

    @Override
    public long getItemId(int position)
    {
      // Every row reports id 0, so ids cannot tell items apart; position is the only reliable key.
      return 0;
    }

    // create a logo ImageView, or a TextView when no logo exists, for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LinearLayout ll = new LinearLayout(context);
      
      // An item without ';' yields one part, so parts[0] is always present for a non-null item.
      this.parts = this.items[position].split(";");
      
      ll.setOrientation(LinearLayout.VERTICAL);
      ll.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
      ll.setBackgroundResource(R.drawable.vender_button_style);

      // A non-zero id means a logo exists. The lookup runs again below to set the image, and it
      // returns the same id because name and width have not changed.
      if(this.resolveLogoResource(this.parts[0])!=0)
      {
          ImageView imageView = new ImageView(context);
          
          // Image heights are raw pixels, matching LogoGridAdapter. Landscape gives 48 below width
          // 360 and 78 otherwise. Portrait gives 148 at 360 or wider and 48 below. Width always
          // wraps the content.
          if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
          {
    	    // In landscape
            if (screenWidth < 360)
            {
    		  imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48));
          }
          else
          {
        	  imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 78));
          }
          
          }
          else
          {
        	  //In portrait
        	  if (screenWidth == 360)
              {
        		  imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,148));		    		   
        	  }
        	  else if(screenWidth > 360)
        	  {
        		  imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,148));
        	  }
        	  else 
        	  {
        	    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,48));	
              } 
          } 
          imageView.setPadding(5, 5, 5, 5);
          imageView.setImageResource(this.resolveLogoResource(this.parts[0]));
          ll.addView(imageView);
      }
      else
      {
    	  // Text fallback for names with no known logo. It uses the same styled tile, so the grid
    	  // looks uniform.
    	  TextView textView = new TextView(context);
    	  textView.setPadding(5, 5, 5, 5);
		  
    	  // Text tiles use the same height rules. In portrait, though, the width is fixed at 100
    	  // unless screenWidth is exactly 360, where it wraps the content. For example, portrait
    	  // 320 gives 100 by 48, portrait 360 gives wrap by 148, and portrait 411 gives 100 by
    	  // 148.
    	  if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
          {
    	    // In landscape
		    if (screenWidth >= 360)
		    {
		    	textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 78));		    	
		    }
		    else
		    {
		    	textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48));
		    }       
          }
          else
          {
        	  //In portrait
        	  if (screenWidth == 360)
              {
        		  textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,148));		    		   
        	  }
        	  else if(screenWidth > 360)
        	  {
        		  textView.setLayoutParams(new ViewGroup.LayoutParams(100,148));
        	  }
        	  else 
        	  {
        		  textView.setLayoutParams(new ViewGroup.LayoutParams(100,48));	
        	  }        	    
          } 
    	  textView.setTextColor(Color.WHITE);
    	  textView.setGravity(Gravity.CENTER);
		  // Shows the raw name before the first ';', so an unknown provider still gets a readable
		  // label.
		  textView.setText(this.parts[0].toString());
		  ll.addView(textView);
      }
      
      return ll;
    }
    
}
