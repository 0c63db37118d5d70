// Stand-in for the RongCloud chat kit's extension manager: only the members this project calls.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered extension modules, in order; RongIM.init starts it with the DefaultExtensionModule.
 */
public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }

    public void registerExtensionModule(IExtensionModule module) {
        modules.add(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
