/*
 * Shows a list of VipPrivilege items, received through the fragment arguments, as a four-column
 * grid and opens a web page for the tapped item. newInstance stores the list in a bundle under
 * "privilegeList", onCreate reads it back into list, and onViewCreated attaches the grid and hands
 * the list to the adapter, so the fragment has to be built through newInstance.
 */
package co.evterix.member.mvvm.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.evterix.member.adapter.VipPrivilegeListAdapter
import co.evterix.member.bean.VipPrivilege
import co.evterix.user.R

import com.torvador.GActivityCenter

class VipPrivilegeFrament : Fragment() {
    /**
     * Set only in onCreate from the arguments; because it is lateinit, reading it when no
     * arguments were supplied throws.
     */
    private lateinit var list: ArrayList<VipPrivilege>

    companion object {
        fun newInstance(list: ArrayList<VipPrivilege>): VipPrivilegeFrament {
            val frament = VipPrivilegeFrament()
            val bundle = Bundle()
            // This key has to match the one read back in onCreate.
            bundle.putParcelableArrayList("privilegeList", list)
            frament.arguments = bundle
            return frament
        }
    }

    /**
     * Created on first access, which happens in onViewCreated.
     */
    private val vipPrivilegeListAdapter by lazy {
        VipPrivilegeListAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            list = it.getParcelableArrayList<VipPrivilege>("privilegeList") as ArrayList<VipPrivilege>
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vip_privilege, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_vip_privilege).layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.rv_vip_privilege).adapter = vipPrivilegeListAdapter
        // The clicked item comes from the adapter's data, so it is one of the list entries, and
        // its privilegeId becomes the id query parameter.
        vipPrivilegeListAdapter.setOnItemClickListener { adapter, view, position ->
            val privilege = adapter.getItem(position) as VipPrivilege
            GActivityCenter
                    .WebViewActivity()
                    .url("https://web.app.example/vip/privilege?id=${privilege.privilegeId}")
                    .start(context)
        }
        // The data is handed over last, after the layout manager, adapter and click listener are
        // in place.
        vipPrivilegeListAdapter.setNewData(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
