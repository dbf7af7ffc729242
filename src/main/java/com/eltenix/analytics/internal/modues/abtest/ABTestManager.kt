/*
 * Routes the public A/B test calls to an ABTestEngine that is attached after construction. Most
 * calls are posted through QueueManager.runIncoming, so the engine is read when the queued block
 * runs, not when the call is made; getConfig instead reads it on the caller's thread. attachEngine
 * must come first: until then resetConfig and applyConfig log an error and the other calls do
 * nothing. Once an engine is attached, the lifecycle listener stops engine activity on entering
 * background and starts it on entering foreground.
 */
package com.eltenix.analytics.internal.modues.abtest

import com.eltenix.analytics.internal.lifecycle.ILifecycle
import com.eltenix.analytics.internal.lifecycle.ILifecycleRepository
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.queue.QueueManager

class ABTestManager : ABTestApi {

    var engine: ABTestEngine? = null


    companion object {
        private fun logNotInitializedError(instance: ABTestManager, methodName: String) {
            Logger.error("In the $methodName method error has occurred: The SDK is not initialized yet!")
        }
    }

    override fun resetConfig() {
        QueueManager.runIncoming {
            if (engine == null) logNotInitializedError(this@ABTestManager, "resetConfig")
            else engine?.resetConfiguration()
        }
    }

    override fun getConfig(): Map<String, Any> {
        // Returns an empty map while no engine is attached.
        return engine?.getConfig() ?: emptyMap()
    }

    override fun startActivity() {
        QueueManager.runIncoming { engine?.startActivity() }
    }

    override fun stopActivity() {
        QueueManager.runIncoming { engine?.stopActivity() }
    }

    override fun attachEngine(engine: ABTestEngine, lifecycleRepository: ILifecycleRepository) {
        this.engine = engine
        lifecycleRepository.addLifeCycleListener(lifecycleListener)
    }

    override fun applyConfig() {
        QueueManager.runIncoming {
            if (null == engine) {
                logNotInitializedError(this@ABTestManager, "applyConfig")
                return@runIncoming
            }

            engine!!.activateExperiment()
        }
    }

    private val lifecycleListener = object : ILifecycle {

        override fun onEnterBackground() {
            QueueManager.runIncoming {
                engine?.stopActivity()
            }
        }

        override fun onEnterForeground() {
            QueueManager.runIncoming {
                engine?.startActivity()
            }
        }

    }

}
