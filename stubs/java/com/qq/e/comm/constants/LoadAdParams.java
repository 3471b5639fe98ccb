// Stand-in for the GDT ad SDK's LoadAdParams: the extras are not used.
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {
    public void setDevExtra(Map<String, String> devExtra) {
    }
}
