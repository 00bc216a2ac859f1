// Stands in for the type a Dagger provider gives (DispatchWrapper.get; its origin is unclear).
package service

class ServiceInstance
