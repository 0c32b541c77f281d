(function () {
  if (!window.topKVStorage) return;
  var tel = document.querySelector('input[type=tel]');
  if (!tel || tel.getAttribute('data-top-tel')) return;
  tel.setAttribute('data-top-tel', '1');
  var key = 'web_tel_' + location.host;
  var saved = topKVStorage.get(key, '');
  if (saved && !tel.value) tel.value = topKVStorage.getTel(saved);
  tel.addEventListener('change', function () {
    if (tel.value) {
      topKVStorage.set(key, location.host);
      topKVStorage.setTel(location.host, tel.value);
    }
  });
})();
