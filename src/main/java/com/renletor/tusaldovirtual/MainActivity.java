/*
 * Runs the logged-in session screen. onCreate loads the user and cached balances from the
 * "AUTHENTICATION_FILE_NAME" preferences and starts both the background task and the clock tick.
 * actualizarSaldos writes received balances back into those preferences and invalidates the menu,
 * so onCreateOptionsMenu and the balances dialog read them again. Every touch passes through
 * dispatchTouchEvent, which ends the session after six idle hours. The scheduler and the clock
 * Runnable are shared by onDestroy, limpiarSesion and the expiry path, and each of these stops
 * both.
 */
package com.renletor.tusaldovirtual;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Button;

import com.tusaldovirtual.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Main screen after login. It reads session values from the "AUTHENTICATION_FILE_NAME"
 * preferences, runs a task every 60 seconds and hosts HomeFragment in R.id.container.
 */
public class MainActivity extends Activity {

	String usuario;
	Integer cuenta;
	String clave;
	Integer cliente;
	private String saldoVirtual;
	private String saldoSube;
	private String saldoCobro;
	
	/**
	 * Time in milliseconds of the last touch that was let through. onCreate sets it, so the zero
	 * check in dispatchTouchEvent only matters before then.
	 */
	private long ultimaActividad;
	
	
	Calendar calendar; //CACHE
    String patronHora = "HH:mm";
    /**
     * No locale is given, so the device default is used; for example, 9:05 pm formats as "21:05".
     */
    SimpleDateFormat formatoHora = new SimpleDateFormat(patronHora);
    
    Handler handler; //TIMER HANDLER PARA CLOCK TICK
    Runnable clockTickRunnable; //CLOCK TICK RUNNABLE
    long ultimoTick = 0; //ULTIMO TICK TIMESTAMP (STARTUP)
    ProgressDialog progressDialog;
    ScheduledExecutorService scheduler;
    Object cachedBalance;
    Object cachedPriceLists;
    
    /**
     * The Handler is built here, so it posts to the thread that constructs the activity.
     */
    public MainActivity() {
        handler = new Handler();
        clockTickRunnable = new ClockTickRunnable(this);
    }
	
	public final void configureActionBar() {
        getActionBar().setDisplayShowTitleEnabled(true);
    } // configureActionBar
	
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
		//FORZAR A DESLOGUEARSE DESPUÉS DE 6 HS. DE INACTIVIDAD (SOLO SE COMPRUEBA AL TOCAR LA PANTALLA)
		long nowTime = new Date().getTime();
		
		// 21600000 ms is 6 h × 3600 s × 1000. With a last touch at 08:00:00, a touch at 14:00:01
		// is 21601000 ms later and expires the session, while a touch at 13:59 only renews the
		// timestamp.
		if (ultimaActividad > 0 && (nowTime - ultimaActividad > 21600000)) {
			// Both timers stop before the login screen opens, so the periodic task no longer runs
			// for the expired session.
			scheduler.shutdown();
			handler.removeCallbacks(clockTickRunnable);
			
			Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
			MainActivity.this.startActivity(loginIntent); //ACTIVITY START (LOGIN)  
		    overridePendingTransition(R.animator.card_flip_left_in,R.animator.card_flip_left_out); //HORIZONTAL FLIP
			
		    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setMessage("Se ha vencido la sesi\ufffdn. Por favor, vuelva a ingresar.").setTitle("Error");
			builder.setNegativeButton(R.string.ok, new SessionExpiredOkListener(MainActivity.this));
			AlertDialog dialog = builder.create();
			dialog.show();
        	
			// Returning false without calling super means the expired touch reaches no view.
			return false;
		}
		else {
			// Only touches that pass the check reset the idle time, so the six hours count from
			// the last accepted touch.
			ultimaActividad = new Date().getTime();
			return super.dispatchTouchEvent(ev);
		}
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_main);
        
		// Set before any touch, so the first touch is measured from creation instead of skipping
		// the check.
		ultimaActividad = new Date().getTime();
        
        // Missing keys give "" or 0.
        SharedPreferences prefs = getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		usuario = prefs.getString("Auth_Usuario", "");
		cuenta = prefs.getInt("Auth_Cuenta", 0);
		clave = prefs.getString("Auth_Clave", "");
		cliente = prefs.getInt("Auth_Cliente", 0);
		
		saldoVirtual = prefs.getString("Saldo_Virtual", "");
		saldoSube = prefs.getString("Saldo_Sube", "");
		saldoCobro = prefs.getString("Saldo_Cobro", "");
		
		//TAREA PERIÓDICA CADA 60 SEGUNDOS
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// An initial delay of 0 runs the task at once. With a fixed delay, the next run starts 60
		// s after the previous one ends, so runs never overlap on the single thread.
		scheduler.scheduleWithFixedDelay(new MainStartTaskRunnable(MainActivity.this), 0, 60, TimeUnit.SECONDS); 
		handler.post(clockTickRunnable);
        
        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setHomeButtonEnabled(false);
        
        calendar = Calendar.getInstance();
        
        HomeFragment menuFragment = new HomeFragment();
        // Replacing rather than adding keeps a single fragment in R.id.container.
        getFragmentManager().beginTransaction().replace(R.id.container, menuFragment).commit();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    } // onPause
    
    /**
     * The 60-second task and the clock hold this activity, so both stop when it is destroyed.
     */
    @Override
    protected void onDestroy() {
        scheduler.shutdown();
        handler.removeCallbacks(clockTickRunnable);
        super.onDestroy();
    } // onDestroy
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    /**
     * Back never finishes this activity. It always puts a new HomeFragment in the container.
     */
    @Override
    public void onBackPressed() {
    	HomeFragment menuFragment = new HomeFragment();
        getFragmentManager().beginTransaction().replace(R.id.container, menuFragment).commit();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		SharedPreferences prefs = getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		
		getMenuInflater().inflate(R.menu.main, menu);
		
		// The balance fields are refreshed on each menu build, so after invalidateOptionsMenu they
		// follow the latest stored values.
		saldoVirtual = prefs.getString("Saldo_Virtual", "");
		saldoSube = prefs.getString("Saldo_Sube", "");
		saldoCobro = prefs.getString("Saldo_Cobro", "");
		
		calendar = Calendar.getInstance();
		
		// Items are found by position, so in R.menu.main item 0 must stay the balance entry and
		// item 1 the user entry.
		MenuItem itUsuario = menu.getItem(1);
		itUsuario.setTitle(" " + usuario);
		MenuItem itSaldo = menu.getItem(0);
		itSaldo.setTitle(" SALDOS");
		
		// Role "DIST" gets icono_dist_28x28; any other value, including a missing role read as "",
		// gets icono_pdv_28x28.
		if (prefs.getString("Auth_Rol", "") != null && prefs.getString("Auth_Rol", "").equals("DIST"))
			menu.getItem(1).setIcon(R.drawable.icono_dist_28x28);
		else
			menu.getItem(1).setIcon(R.drawable.icono_pdv_28x28);
		
		configureActionBar();
		
		return true;
	}
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		SharedPreferences prefs = getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog = null; //INICIALIZACION NECESARIA
		
		switch (item.getItemId()) {
			case R.id.itSaldo:
	        	// The balances are read when shown, as sales store new ones after the menu is built. A
	        	// pool that the last balance answer did not bring shows 0.
	        	prefs = getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
	        	saldoVirtual = prefs.getString("Saldo_Virtual", "");
	        	saldoSube = prefs.getString("Saldo_Sube", "0");
	        	saldoCobro = prefs.getString("Saldo_Cobro", "0");
	        	// Only Saldo_Virtual decides the branch; when it is empty, all three lines show
	        	// 0,00.
	        	if (getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).getString("Saldo_Virtual", "").equals("")) {
	        		// Locale.GERMAN with %1$,.2f uses a dot for thousands and a comma for
	        		// decimals, so 1234.5 becomes "1.234,50".
	        		builder.setMessage("Virtual:\t$" + String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(0)) + "\nSUBE:\t$" + String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(0)) + "\nSUBE-E y COBROS:\t$" + String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(0))).setTitle("Detalle de Saldos");
	        	}
	            else
	            	builder.setMessage("Virtual:\t$" + String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(saldoVirtual)) + "\nSUBE:\t$" + String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(saldoSube)) + "\nSUBE-E y COBROS:\t$" + String.format(Locale.GERMAN, "%1$,.2f", Double.valueOf(saldoCobro))).setTitle("Detalle de Saldos");

	        	builder.setPositiveButton(R.string.solicitar_saldo, new RequestBalanceListener(MainActivity.this));
	            //BOTÓN PARA REFRESCAR SALDO
	            builder.setNeutralButton(R.string.actualizar_saldo, new RefreshBalanceListener(MainActivity.this));
	            
	            builder.setNegativeButton(R.string.cerrar, new MainDialogCloseListener(MainActivity.this));
        		dialog = builder.create();
        		dialog.show();
        		
				break;
			case R.id.itUsuario:
				prefs = getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
				usuario = prefs.getString("Auth_Usuario", "");
				cuenta = prefs.getInt("Auth_Cuenta", 0);
				
				// The account line joins account number and user: cuenta 12 with usuario "ana"
				// shows "Cuenta: 12_ana".
				builder.setMessage("Cuenta: " + cuenta + "_" + usuario + "\nUsuario: " + usuario).setTitle("Datos de Cuenta y Usuario");
				builder.setNegativeButton(R.string.cerrar, new UserDialogCloseListener(MainActivity.this));
	            builder.setPositiveButton(R.string.salir, new UserDialogExitListener(MainActivity.this));            
	            
	            dialog = builder.create();
	            // getButton returns the buttons only once the dialog is showing, so icons are set
	            // in onShow.
	            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
	    		    @Override
	    		    public void onShow(DialogInterface dialog) {
	    		    	Button positiveButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
	    		    	positiveButton.setCompoundDrawablesWithIntrinsicBounds(MainActivity.this.getResources().getDrawable(R.drawable.icono_ok_active), null, null, null);
	    		        // Five leading spaces leave room between the icon drawn at the left and
	    		        // the label.
	    		        positiveButton.setText("     " + positiveButton.getText().toString());
	    		        Button negativeButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
	    		        negativeButton.setCompoundDrawablesWithIntrinsicBounds(MainActivity.this.getResources().getDrawable(R.drawable.icono_path_active), null, null, null);
	    		        negativeButton.setText("     " + negativeButton.getText().toString());
	    		    }
	    		});
		        
		        dialog.show();
				
				break;
			default:
				// Items other than the two above go to the default handling.
				return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	//GUARDA LOS SALDOS RECIBIDOS (EN CENTAVOS) SEGÚN EL PRODUCTO
	void actualizarSaldos(ArrayList<?> resultados) {
		// A null list changes nothing: no preference is written and the menu is not rebuilt.
		if (resultados != null) {
			Iterator<?> iterator = resultados.iterator();
			SharedPreferences.Editor editor = getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
			while (iterator.hasNext()) {
				Map<?, ?> fila = (Map<?, ?>) iterator.next();
				// A row carrying codigoRta is a status row, not a balance. Code "0" is skipped
				// silently, and any other code shows an error dialog, one per such row; neither
				// case stores a balance.
				if (fila.get("codigoRta") != null) {
					if (!fila.get("codigoRta").toString().equals("0")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
						builder.setMessage("Se ha producido un error al consultar el saldo.").setTitle("Error");
						builder.setNegativeButton(R.string.ok, new MainDialogDismissListener(MainActivity.this));
						builder.create().show();
					}
					continue;
				}
				// Amounts arrive in cents: saldo "12345" becomes 123.45 and is stored as the
				// string "123.45".
				Double saldo = Double.valueOf(fila.get("saldo").toString()) / 100.0;
				// Producto "413" goes to Saldo_Virtual, "3297" to Saldo_Sube and any other code to
				// Saldo_Cobro. A later row for the same key overwrites an earlier one.
				editor.putString(fila.get("producto").toString().equals("413") ? "Saldo_Virtual"
						: fila.get("producto").toString().equals("3297") ? "Saldo_Sube" : "Saldo_Cobro", saldo.toString());
			}
			// commit writes synchronously before invalidateOptionsMenu, so the rebuilt menu and
			// the balances dialog read the new values.
			editor.commit();
			invalidateOptionsMenu();
		}
	}
	
	//BORRA SALDOS Y PRODUCTOS EN CACHE Y DETIENE LA TAREA PERIÓDICA
	void limpiarSesion() {
		// Only cached balances and product lists are removed; the Auth_ keys stay.
		SharedPreferences.Editor editor = getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit();
		editor.remove("Saldo_Virtual");
		editor.remove("Saldo_Sube");
		editor.remove("Saldo_Cobro");
		editor.remove("Productos_Recarga");
		editor.remove("Productos_Codigo");
		editor.remove("Productos_Documento");
		editor.remove("Productos_Pines");
		editor.remove("Productos_Sube");
		editor.remove("Productos_Servicios");
		editor.remove("Empresas");
		editor.remove("Productos_Gral");
		editor.remove("Cuentas_Bancarias");
		editor.remove("Tarjetas_Bancarias");
		editor.commit();
		scheduler.shutdown();
		handler.removeCallbacks(clockTickRunnable);
	}
	
	/**
	 * Asks before logging out; only the yes button reaches MainLogoutListener.
	 */
	void confirmarSalida() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setMessage("Desea salir de la plataforma?").setTitle("Confirme");
		builder.setNegativeButton(R.string.no, new MainDialogCancelListener(MainActivity.this));
		builder.setPositiveButton(R.string.si, new MainLogoutListener(MainActivity.this));
		builder.create().show();
	}
	
	void consultarSaldo() {
		// The dialog is indeterminate and not cancelable, so the user cannot dismiss it and it
		// stays until code closes progressDialog.
		progressDialog = ProgressDialog.show(MainActivity.this, "Por favor espere", "", true, false);
		// The task gets one empty string as its only parameter.
		new LoadBalanceTask(MainActivity.this).execute(new String[]{""});
	}
    
}
