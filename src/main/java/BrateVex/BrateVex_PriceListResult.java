/*
 * Turns the product list into a price map for Unity. The constructor keeps the PTGoods array it is
 * given. encodeJson writes one key per product, using the identifier as the key and the price as
 * the value, and logs each pair.
 */
package BrateVex;

import SDKBase.SDKResultBase;
import SDKBase.enSDKOperateResult;
import SDKBase.enSDKOperateType;
import SDKBase.enSDKType;

import android.util.Log;

import com.ralnelia.lohsy.dalnelix.PTGoods;

import org.json.JSONException;
import org.json.JSONObject;

class BrateVex_PriceListResult extends SDKResultBase {

	PTGoods[] aProducts;

	public BrateVex_PriceListResult(enSDKType sdkType, enSDKOperateType sdkOperateType,
			enSDKOperateResult sdkOperateResult, PTGoods[] aProducts) {
		super(sdkType, sdkOperateType, sdkOperateResult);
		this.aProducts = aProducts;
	}

	@Override
	public void encodeJson(JSONObject jsonMsg) {
		try {
			// A null array throws NullPointerException here, and an empty one leaves jsonMsg
			// unchanged. Products with the same identifier overwrite each other, so the last price
			// wins.
			for (int i = 0; i < aProducts.length; i++) {
				PTGoods product = aProducts[i];
				jsonMsg.put(product.getIdentifier(), product.getPrice());
				Log.e("moya", "BrateVex_PriceListResult "+product.getIdentifier() +"|"+product.getPrice());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
