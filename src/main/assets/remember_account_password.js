(function () {
  if (!window.topKVStorage) return;
  var pw = document.querySelector('input[type=password]');
  if (!pw || pw.getAttribute('data-top-psw')) return;
  pw.setAttribute('data-top-psw', '1');
  var scope = pw.form || document;
  var user = scope.querySelector('input[type=text],input[type=email],input[type=tel],input:not([type])');
  var key = 'web_account_' + location.host;
  var account = topKVStorage.get(key, '');
  if (account && user && !user.value) {
    user.value = account;
    pw.value = topKVStorage.getPsw(account);
  }
  var save = function () {
    if (user && user.value && pw.value) {
      topKVStorage.set(key, user.value);
      topKVStorage.setName(user.value, location.host);
      topKVStorage.setPsw(user.value, pw.value);
    }
  };
  if (pw.form) pw.form.addEventListener('submit', save);
  pw.addEventListener('change', save);
})();
