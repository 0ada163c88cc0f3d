package draratec.com.framework.business.upgrade;

import android.content.Context;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.upgrade.UpgradeNativeBridge;
import draratec.com.framework.data.upgrade.UpgradeService;
import draratec.com.framework.data.upgrade.ViewNativeBridge;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class UpgradeBusiness extends BaseBusiness
{

	private final UpgradeService mServiceManager;
	
	public UpgradeBusiness(Context context, boolean productionEnvironment, OkHttpClient serviceClient)
	{
		super(context, serviceClient);
		this.mServiceManager = new UpgradeService(serviceClientOf(this), baseUrlOf(this));
	}
	
	
    public static OkHttpClient serviceClientOf( Object _boo ) {
    	
        // Returns the instance's client only when ViewNativeBridge.checkValue() is positive, and
        // null otherwise; the argument must be a BaseBusiness, or the cast throws.
        return ( (ViewNativeBridge.checkValue() > 0 )  ? ((BaseBusiness )_boo).getServiceClient() : null);        
    }

    public static String baseUrlOf( Object _boo ) {
    	
        // Same pattern for the base URL, but the gate accepts zero: null comes back only when
        // UpgradeNativeBridge.guardValue() is negative.
        return ( (UpgradeNativeBridge.guardValue() >= 0 )  ? ((BaseBusiness )_boo).getBaseUrl() : null);        
    }

	public Call getForceUpgradeInfo(Callback callback)
	{		
		return null;
	}

}
