/*
 * Lists the claims that ReclamosQueryTask saved under Consulta_Reclamos, below a header row. The
 * stored text is parsed back into one map per row for ClaimListAdapter. Rows are split on ";;" and
 * fields on the separator character, in the ten-field order the task wrote them.
 */
package com.renletor.tusaldovirtual;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tusaldovirtual.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("SimpleDateFormat")
public final class ReclamosListFragment extends Fragment
{
  SharedPreferences preferences;
  ListView listView;
  View rootView;
  View headerView;
  private ArrayList reclamos;
  SharedPreferences sharedPreferences;

  public final void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.consulta_reclamos_lista_fragment, container, false);

    this.listView = ((ListView)this.rootView.findViewById(R.id.listview));

    this.headerView = inflater.inflate(R.layout.header_reclamo, this.listView, false);

    this.listView.addHeaderView(this.headerView, null, false);

    this.preferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    String stored = this.preferences.getString("Consulta_Reclamos", "");
    // split drops trailing empty strings, so the final ";;" adds no row. An empty preference still
    // yields one empty row, which the length check below skips.
    String[] rows = stored.split(";;");

    this.reclamos = new ArrayList();
    for (int i=0;i < rows.length;i++)
    {

      // Keep trailing empty fields so every row has all its columns
      String[] fields = rows[i].split("\ufffd", -1);

      if (fields.length > 1)
      {
        HashMap row = new HashMap();

        // Field positions follow the task's write order: field 2 is the part shown as Cuenta and
        // field 5 is the status description shown as Estado. Fields 4, 6 and 7 are not displayed.
        row.put("Nro.Ope.", fields[0]);
        row.put("Fecha", fields[1]);
        row.put("Cuenta", fields[2]);
        row.put("Contraparte", fields[3]);
        row.put("Estado", fields[5]);
        row.put("Observaciones", fields[8]);
        row.put("Rta.", fields[9]);

        this.reclamos.add(row);
      }
    }

    ClaimListAdapter claimListAdapter = new ClaimListAdapter(getActivity(), this.reclamos);


    this.listView.setAdapter(claimListAdapter);

    this.sharedPreferences = getActivity().getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = this.sharedPreferences.edit();

    // Records 9 under this key; the query form writes 5.
    editor.putInt("CnfCh_IndexSelectedSis", 9);
 	

    editor.commit();

    return this.rootView;
  }
}
